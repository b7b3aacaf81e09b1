/*
 * Holds one record of 24 String values, set together through the constructor and afterwards read
 * or replaced one at a time through getters and setters that only return or assign the field.
 * Every value is stored as text, including ones that look numeric such as distance, avg_star,
 * latitude and longitude. Any parsing or comparison is left to the code that reads it. The class
 * is Serializable with a fixed UID and has no no-argument constructor, so an instance always
 * starts from a full set of 24 arguments.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class MyProfileFavoriteItem implements Serializable {

	/**
	 * Declared explicitly so Java serialization uses this value instead of computing one from the
	 * class shape. Adding or removing fields keeps the UID at 1L, so older serialized objects
	 * still deserialize, with any new fields left at null.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * Public like every other field here, so code can read or write it directly without going
	 * through the getter or setter.
	 */
	public String nIndex;
	public String mhr_mid;
	public String merc_nm;
	public String pos_head_cd;
	public String pos_merc_cd;
	public String biz_top_cd;
	public String biz_med_cd;
	public String biz_top_nm;
	public String biz_med_nm;
	public String merc_url;
	public String hotmenu_yn;
	public String stmp_yn;
	public String deal_yn;
	public String trs_yn;
	public String aos_yn;
	public String merc_grade;
	public String cnt_amount;
	/**
	 * Kept as a String. Nothing here converts or validates it, so a blank or non-numeric value
	 * passes through unchanged.
	 */
	public String distance;
	public String avg_star;
	public String like_cnt;
	public String review_cnt;
	public String merc_ment;
	/**
	 * Latitude and longitude are separate Strings with no pairing check, so one can be set while
	 * the other stays null.
	 */
	public String latitude;
	public String longitude;

	/**
	 * Arguments are assigned in the same order as the field declarations, from nIndex to
	 * longitude, so the 24 positional Strings must be passed in exactly that order. Because every
	 * argument has the same type, swapping two of them still compiles and silently stores each
	 * value in the other's field.
	 */
	public MyProfileFavoriteItem(String nIndex, String mhr_mid, String merc_nm, String pos_head_cd, String pos_merc_cd, String biz_top_cd,
								 String biz_med_cd, String biz_top_nm, String biz_med_nm, String merc_url, String hotmenu_yn, String stmp_yn,
								 String deal_yn, String trs_yn, String aos_yn, String merc_grade, String cnt_amount, String distance,
								 String avg_star, String like_cnt, String review_cnt, String merc_ment, String latitude, String longitude) {
		// Calls Object's constructor; there is no superclass state to set up.
		super();
		this.nIndex = nIndex;
		this.mhr_mid = mhr_mid;
		this.merc_nm = merc_nm;
		this.pos_head_cd = pos_head_cd;
		this.pos_merc_cd = pos_merc_cd;
		this.biz_top_cd = biz_top_cd;
		this.biz_med_cd = biz_med_cd;
		this.biz_top_nm = biz_top_nm;
		this.biz_med_nm = biz_med_nm;
		this.merc_url = merc_url;
		this.hotmenu_yn = hotmenu_yn;
		this.stmp_yn = stmp_yn;
		this.deal_yn = deal_yn;
		this.trs_yn = trs_yn;
		this.aos_yn = aos_yn;
		this.merc_grade =merc_grade;
		this.cnt_amount = cnt_amount;
		this.distance = distance;
		this.avg_star = avg_star;
		this.like_cnt = like_cnt;
		this.review_cnt = review_cnt;
		this.merc_ment = merc_ment;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * The accessor keeps the field's lowercase n prefix, so it is getnIndex rather than getNIndex,
	 * and setnIndex follows the same form.
	 */
	public String getnIndex() {
		return nIndex;
	}

	/**
	 * Like every setter in this class, it accepts any value, including null, and overwrites the
	 * field without checks.
	 */
	public void setnIndex(String nIndex) {
		this.nIndex = nIndex;
	}

	public String getMhr_mid() {
		return mhr_mid;
	}

	public void setMhr_mid(String mhr_mid) {
		this.mhr_mid = mhr_mid;
	}

	public String getMerc_nm() {
		return merc_nm;
	}

	public void setMerc_nm(String merc_nm) {
		this.merc_nm = merc_nm;
	}

	public String getPos_head_cd() {
		return pos_head_cd;
	}

	public void setPos_head_cd(String pos_head_cd) {
		this.pos_head_cd = pos_head_cd;
	}

	public String getPos_merc_cd() {
		return pos_merc_cd;
	}

	public void setPos_merc_cd(String pos_merc_cd) {
		this.pos_merc_cd = pos_merc_cd;
	}

	public String getBiz_top_cd() {
		return biz_top_cd;
	}

	public void setBiz_top_cd(String biz_top_cd) {
		this.biz_top_cd = biz_top_cd;
	}

	public String getBiz_med_cd() {
		return biz_med_cd;
	}

	public void setBiz_med_cd(String biz_med_cd) {
		this.biz_med_cd = biz_med_cd;
	}

	public String getBiz_top_nm() {
		return biz_top_nm;
	}

	public void setBiz_top_nm(String biz_top_nm) {
		this.biz_top_nm = biz_top_nm;
	}

	public String getBiz_med_nm() { return biz_med_nm; }

	public void setBiz_med_nm(String biz_med_nm) { this.biz_med_nm = biz_med_nm; }

	public String getMerc_url() {
		return merc_url;
	}

	public void setMerc_url(String merc_url) {
		this.merc_url = merc_url;
	}

	public String getHotmenu_yn() {
		return hotmenu_yn;
	}

	public void setHotmenu_yn(String hotmenu_yn) {
		this.hotmenu_yn = hotmenu_yn;
	}

	public String getStmp_yn() {
		return stmp_yn;
	}

	public void setStmp_yn(String stmp_yn) {
		this.stmp_yn = stmp_yn;
	}

	public String getDeal_yn() {
		return deal_yn;
	}

	public void setDeal_yn(String deal_yn) {
		this.deal_yn = deal_yn;
	}

	public String getTrs_yn() {
		return trs_yn;
	}

	public void setTrs_yn(String trs_yn) {
		this.trs_yn = trs_yn;
	}

	public String getAos_yn() {
		return aos_yn;
	}

	public void setAos_yn(String aos_yn) {
		this.aos_yn = aos_yn;
	}

	public String getMerc_grade() {
		return merc_grade;
	}

	public void setMerc_grade(String merc_grade) {
		this.merc_grade = merc_grade;
	}

	public String getCnt_amount() {
		return cnt_amount;
	}

	public void setCnt_amount(String cnt_amount) {
		this.cnt_amount = cnt_amount;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAvg_star() {
		return avg_star;
	}

	public void setAvg_star(String avg_star) {
		this.avg_star = avg_star;
	}

	public String getLike_cnt() {
		return like_cnt;
	}

	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}

	public String getReview_cnt() {
		return review_cnt;
	}

	public void setReview_cnt(String review_cnt) {
		this.review_cnt = review_cnt;
	}

	public String getMerc_ment() {
		return merc_ment;
	}

	public void setMerc_ment(String merc_ment) {
		this.merc_ment = merc_ment;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
