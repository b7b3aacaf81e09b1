/*
 * Holds one entry of 15 String values, set together by the constructor and exposed through plain
 * getter and setter pairs. Fields prefixed org_ and rep_ form two parallel groups, each with an
 * id, a text body, a _secret_yn value and an _rgt_dtm value. The org_ group also carries
 * org_mhr_mid, org_user_id, org_nick_name and org_user_photo_url. Alongside them sit
 * merc_star_nbr, merc_ment and merc_nm. Nothing ties the groups together, so an object may carry a
 * full org_ group with null rep_ fields, or the reverse.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class MyReviewQAQaItem implements Serializable{
	/**
	 * A fixed UID, so serialized instances stay readable after fields are added or removed;
	 * missing fields come back null.
	 */
	public static final long serialVersionUID = 1L;
	public String org_qna_id;
	public String org_qna;
	public String org_secret_yn;
	public String org_mhr_mid;
	public String org_user_id;
	public String org_nick_name;
	public String org_rgt_dtm;
	/**
	 * The rep_ fields are independent values; no check here links rep_qna_id to org_qna_id.
	 */
	public String rep_qna_id;
	public String rep_qna;
	public String rep_secret_yn;
	public String rep_rgt_dtm;
	/**
	 * Stored as a String like every field here, so any numeric handling is up to the reader.
	 */
	public String merc_star_nbr;
	public String merc_ment;
	public String org_user_photo_url;
	public String merc_nm;


	/**
	 * Arguments follow the declaration order, with org_user_photo_url and merc_nm last. All 15 are
	 * Strings, so passing two in swapped positions compiles and stores each value in the other's
	 * field.
	 */
	public MyReviewQAQaItem(String org_qna_id, String org_qna, String org_secret_yn, String org_mhr_mid,
			String org_user_id, String org_nick_name, String org_rgt_dtm, String rep_qna_id, String rep_qna,
			String rep_secret_yn, String rep_rgt_dtm, String merc_star_nbr, String merc_ment,
			String org_user_photo_url, String merc_nm) {
		super();
		this.org_qna_id = org_qna_id;
		this.org_qna = org_qna;
		this.org_secret_yn = org_secret_yn;
		this.org_mhr_mid = org_mhr_mid;
		this.org_user_id = org_user_id;
		this.org_nick_name = org_nick_name;
		this.org_rgt_dtm = org_rgt_dtm;
		this.rep_qna_id = rep_qna_id;
		this.rep_qna = rep_qna;
		this.rep_secret_yn = rep_secret_yn;
		this.rep_rgt_dtm = rep_rgt_dtm;
		this.merc_star_nbr = merc_star_nbr;
		this.merc_ment = merc_ment;
		this.org_user_photo_url = org_user_photo_url;
		this.merc_nm = merc_nm;
	}

	public String getOrg_qna_id() {
		return org_qna_id;
	}
	public void setOrg_qna_id(String org_qna_id) {
		this.org_qna_id = org_qna_id;
	}
	public String getOrg_qna() {
		return org_qna;
	}
	public void setOrg_qna(String org_qna) {
		this.org_qna = org_qna;
	}
	public String getOrg_secret_yn() {
		return org_secret_yn;
	}
	public void setOrg_secret_yn(String org_secret_yn) {
		this.org_secret_yn = org_secret_yn;
	}
	public String getOrg_mhr_mid() {
		return org_mhr_mid;
	}
	public void setOrg_mhr_mid(String org_mhr_mid) {
		this.org_mhr_mid = org_mhr_mid;
	}
	public String getOrg_user_id() {
		return org_user_id;
	}
	public void setOrg_user_id(String org_user_id) {
		this.org_user_id = org_user_id;
	}
	public String getOrg_nick_name() {
		return org_nick_name;
	}

	/**
	 * The accessor pair for org_user_photo_url sits between getOrg_nick_name and setOrg_nick_name;
	 * where it sits in the class has no effect on behaviour.
	 */
	public String getOrg_user_photo_url() {
		return org_user_photo_url;
	}

	public void setOrg_user_photo_url(String org_user_photo_url) {
		this.org_user_photo_url = org_user_photo_url;
	}

	public void setOrg_nick_name(String org_nick_name) {
		this.org_nick_name = org_nick_name;
	}
	public String getOrg_rgt_dtm() {
		return org_rgt_dtm;
	}
	public void setOrg_rgt_dtm(String org_rgt_dtm) {
		this.org_rgt_dtm = org_rgt_dtm;
	}
	public String getRep_qna_id() {
		return rep_qna_id;
	}
	public void setRep_qna_id(String rep_qna_id) {
		this.rep_qna_id = rep_qna_id;
	}
	public String getRep_qna() {
		return rep_qna;
	}
	public void setRep_qna(String rep_qna) {
		this.rep_qna = rep_qna;
	}
	public String getRep_secret_yn() {
		return rep_secret_yn;
	}
	public void setRep_secret_yn(String rep_secret_yn) {
		this.rep_secret_yn = rep_secret_yn;
	}
	public String getRep_rgt_dtm() {
		return rep_rgt_dtm;
	}
	public void setRep_rgt_dtm(String rep_rgt_dtm) {
		this.rep_rgt_dtm = rep_rgt_dtm;
	}
	public String getMerc_star_nbr() {
		return merc_star_nbr;
	}
	public void setMerc_star_nbr(String merc_star_nbr) {
		this.merc_star_nbr = merc_star_nbr;
	}
	public String getMerc_ment() {
		return merc_ment;
	}
	public void setMerc_ment(String merc_ment) {
		this.merc_ment = merc_ment;
	}
    public String getMerc_nm() {
        return merc_nm;
    }
    public void setMerc_nm(String merc_nm) {
        this.merc_nm = merc_nm;
    }
}
