/*
 * Holds one review record with its reply as plain strings: the reviewer's text, star rating,
 * nickname, member id and photo URL, alongside the merchant's name, comment, star value and reply
 * timestamp. Values arrive through the constructor or the setters and are read back through the
 * matching getters. Nothing is parsed, checked or derived, so star_nbr and merc_star_nbr stay text
 * and any numeric use falls to the caller. Instances are grouped into lists by
 * MYReviewQAReviewItems.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class MYReviewQAReviewItem implements Serializable	{

	/**
	 * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize
	 * with an InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;
	public String merc_nm /* 가맹점명 */;
	public String merc_ment /* 가맹점멘트 */;
	public String rgt_dtm /* 답글등록일시 */;
	public String star_nbr /* 리뷰 별점 */;
	public String review /* 리뷰 내용 */;
	public String nick_name /* 리뷰 닉네임 */;
	public String reply /* 답글 */;
	public String merc_star_nbr /* 가맹점별점 */;
	public String mhr_mid /* 회원아이디(앱)  */;
	public String user_photo_url /* 이미지 URL */;
	
	/**
	 * Parameters do not follow field declaration order: merc_ment comes eighth, after
	 * merc_star_nbr. All ten are String, so swapped arguments compile and are stored in the wrong
	 * fields without any error.
	 */
	public MYReviewQAReviewItem(String merc_nm, String rgt_dtm, String star_nbr, String review, String nick_name,
			String reply, String merc_star_nbr, String merc_ment, String mhr_mid, String user_photo_url) {
		this.merc_nm = merc_nm;
		this.rgt_dtm = rgt_dtm;
		this.star_nbr = star_nbr;
		this.review = review;
		this.nick_name = nick_name;
		this.reply = reply;
		this.merc_star_nbr = merc_star_nbr;
		this.merc_ment = merc_ment;
		this.mhr_mid = mhr_mid;
		this.user_photo_url = user_photo_url;
	}

	public String getMerc_ment() {
		return merc_ment;
	}

	public String getMerc_nm() {
		return merc_nm;
	}

	public String getMerc_star_nbr() {
		return merc_star_nbr;
	}

	public String getMhr_mid() {
		return mhr_mid;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getReply() {
		return reply;
	}

	public String getReview() {
		return review;
	}

	public String getRgt_dtm() {
		return rgt_dtm;
	}

	public String getStar_nbr() {
		return star_nbr;
	}

	public String getUser_photo_url() {
		return user_photo_url;
	}

	public void setMerc_ment(String merc_ment) {
		this.merc_ment = merc_ment;
	}

	public void setMerc_nm(String merc_nm) {
		this.merc_nm = merc_nm;
	}

	public void setMerc_star_nbr(String merc_star_nbr) {
		this.merc_star_nbr = merc_star_nbr;
	}

	public void setMhr_mid(String mhr_mid) {
		this.mhr_mid = mhr_mid;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setReview(String review) {
		this.review = review;
	}

	public void setRgt_dtm(String rgt_dtm) {
		this.rgt_dtm = rgt_dtm;
	}

	public void setStar_nbr(String star_nbr) {
		this.star_nbr = star_nbr;
	}

	public void setUser_photo_url(String user_photo_url) {
		this.user_photo_url = user_photo_url;
	}
	
}
