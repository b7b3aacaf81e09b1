/*
 * Carries one entry of a question list as eleven string fields, in the same org_ and rep_ groups
 * as DetailQnAItem, but with an author id and nickname in place of a single user name.
 * DetailQnaListItems holds these entries in an ArrayList, so this class must stay Serializable for
 * that container to serialize. The constructor copies each argument into its field, and the
 * accessors read or replace one field with no checks.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class DetailQnaListItem implements Serializable {

	/**
	 * Each class's UID is checked on its own, so sharing the value 1L with the other item classes
	 * links nothing between them.
	 */
	public static final long serialVersionUID = 1L;
	public String org_qna_id;
	public String org_secret_yn;
	public String org_user_id;
	public String org_user_nickname;
	public String user_photo_url;
	public String org_rgt_dtm;
	public String org_qna;
	public String rep_qna_id;
	/**
	 * Nothing here checks that a rep_ group was supplied, so any rep_ field may be null and
	 * readers must handle that.
	 */
	public String rep_secret_yn;
	public String rep_rgt_dtm;
	public String rep_qna;
	
	/**
	 * The order runs org_qna_id, org_secret_yn, org_user_id, org_user_nickname and so on, which is
	 * not the order DetailQnAItem takes. Since every parameter is a String, a swapped pair
	 * compiles and silently ends up in the wrong field.
	 */
	public DetailQnaListItem(String org_qna_id,String org_secret_yn,String org_user_id,String org_user_nickname,String user_photo_url,String org_rgt_dtm,
			String org_qna,String rep_qna_id,String rep_secret_yn,String rep_rgt_dtm , String rep_qna)
	{
		this.org_qna_id =org_qna_id;
		this.org_secret_yn = org_secret_yn;
		this.org_user_id = org_user_id;
		this.org_user_nickname = org_user_nickname;
		this.user_photo_url = user_photo_url;
		this.org_rgt_dtm = org_rgt_dtm;
		this.org_qna = org_qna;
		this.rep_qna_id = rep_qna_id;
		this.rep_secret_yn=rep_secret_yn;
		this.rep_rgt_dtm = rep_rgt_dtm;
		this.rep_qna = rep_qna;
	}

	public String getOrg_qna() {
		return org_qna;
	}

	public String getOrg_qna_id() {
		return org_qna_id;
	}

	public String getOrg_rgt_dtm() {
		return org_rgt_dtm;
	}

	public String getOrg_secret_yn() {
		return org_secret_yn;
	}

	public String getOrg_user_id() {
		return org_user_id;
	}

	public String getOrg_user_nickname() {
		return org_user_nickname;
	}

	public String getRep_qna() {
		return rep_qna;
	}

	public String getRep_qna_id() {
		return rep_qna_id;
	}

	public String getRep_rgt_dtm() {
		return rep_rgt_dtm;
	}

	public String getRep_secret_yn() {
		return rep_secret_yn;
	}

	public String getUser_photo_url() {
		return user_photo_url;
	}

	public void setOrg_qna(String org_qna) {
		this.org_qna = org_qna;
	}

	public void setOrg_qna_id(String org_qna_id) {
		this.org_qna_id = org_qna_id;
	}

	public void setOrg_rgt_dtm(String org_rgt_dtm) {
		this.org_rgt_dtm = org_rgt_dtm;
	}

	public void setOrg_secret_yn(String org_secret_yn) {
		this.org_secret_yn = org_secret_yn;
	}

	public void setOrg_user_id(String org_user_id) {
		this.org_user_id = org_user_id;
	}

	public void setOrg_user_nickname(String org_user_nickname) {
		this.org_user_nickname = org_user_nickname;
	}

	public void setRep_qna(String rep_qna) {
		this.rep_qna = rep_qna;
	}

	public void setRep_qna_id(String rep_qna_id) {
		this.rep_qna_id = rep_qna_id;
	}

	public void setRep_rgt_dtm(String rep_rgt_dtm) {
		this.rep_rgt_dtm = rep_rgt_dtm;
	}

	public void setRep_secret_yn(String rep_secret_yn) {
		this.rep_secret_yn = rep_secret_yn;
	}

	public void setUser_photo_url(String user_photo_url) {
		this.user_photo_url = user_photo_url;
	}
	
}
