/*
 * Holds one question-and-answer pair as plain strings. The fields prefixed org_ and rep_ form two
 * parallel groups, each with a qna id, the qna text, a secret_yn flag and an rgt_dtm string.
 * org_user_name, user_id and user_photo_url sit beside those groups. The constructor fills every
 * field at once, and each accessor only reads or overwrites one field, with no checks, conversion
 * or defaulting, so nulls are stored unchanged. The fields are public, so code can also bypass the
 * accessors.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class DetailQnAItem implements Serializable {
	
	/**
	 * Java serialization compares this value when reading; keeping it at 1L while only adding
	 * fields lets older streams load, with the new fields left null.
	 */
	public static final long serialVersionUID = 1L;
	public String org_user_name;
	public String user_photo_url;
	public String user_id;
	public String org_qna_id;
	public String org_qna;
	/**
	 * Kept as text rather than a boolean, so whatever the source sends is stored unchanged and the
	 * calling code must interpret it.
	 */
	public String org_secret_yn;
	public String org_rgt_dtm;
	/**
	 * The rep_ fields mirror the org_ group one for one, and nothing here checks that they are
	 * present, so readers must allow for null.
	 */
	public String rep_qna_id;
	public String rep_qna;
	public String rep_secret_yn;
	public String rep_rgt_dtm;
	
	/**
	 * All eleven parameters are Strings, so two swapped arguments still compile and land in each
	 * other's fields. Callers must follow this exact order, which differs from the order
	 * DetailQnaListItem takes.
	 */
	public DetailQnAItem (String org_user_name , String user_photo_url , String user_id ,
	 String org_qna_id , String org_qna , String org_secret_yn , String org_rgt_dtm,
	  String rep_qna_id,String rep_qna,String rep_secret_yn , String rep_rgt_dtm){
		this.org_user_name = org_user_name;
		this.user_photo_url = user_photo_url;
		this.user_id = user_id;
		this.org_qna_id = org_qna_id;
		this.org_qna = org_qna;
		this.org_secret_yn = org_secret_yn;
		this.org_rgt_dtm = org_rgt_dtm;
		this.rep_qna_id = rep_qna_id;
		this.rep_qna = rep_qna;
		this.rep_secret_yn = rep_secret_yn;
		this.rep_rgt_dtm = rep_rgt_dtm;
		
	};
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
	public String getOrg_user_name() {
		return org_user_name;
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
	public String getUser_id() {
		return user_id;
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
	public void setOrg_user_name(String org_user_name) {
		this.org_user_name = org_user_name;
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
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUser_photo_url(String user_photo_url) {
		this.user_photo_url = user_photo_url;
	}
    
}
