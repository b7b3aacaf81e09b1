/*
 * Holds one review as seven strings: the author's user_id, user_name and two photo URLs, an
 * lst_upd_dtm text stamp, a star_nbr value and the review body. The constructor sets all seven,
 * and the accessors read or replace single fields with no checks. oauth_photo_url has a getter,
 * but after construction it changes only through the public field.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class DetailReviewItem implements Serializable {
	public static final long serialVersionUID = 1L;
	public String user_id;
	public String user_name;
	public String user_photo_url;
	public String lst_upd_dtm;
	/**
	 * Kept as text, so any numeric use such as averaging needs parsing first, and the parse throws
	 * on null or non-numeric input.
	 */
	public String star_nbr; 
    public String review;  
    public String oauth_photo_url;
	public DetailReviewItem (String user_id,String user_name,String user_photo_url,String lst_upd_dtm,String star_nbr,String review, String oauth_photo_url)
	{
		this.user_id = user_id;
		this.user_name = user_name;
		this.user_photo_url = user_photo_url;
		this.lst_upd_dtm = lst_upd_dtm;
		this.star_nbr = star_nbr;
		this.review = review;
		this.oauth_photo_url = oauth_photo_url;
	}
	public String getLst_upd_dtm() {
		return lst_upd_dtm;
	}
	public String getOauth_photo_url() {
		return oauth_photo_url;
	}
	public String getReview() {
		return review;
	}
	public String getStar_nbr() {
		return star_nbr;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getUser_photo_url() {
		return user_photo_url;
	}
	public void setLst_upd_dtm(String lst_upd_dtm) {
		this.lst_upd_dtm = lst_upd_dtm;
	}
	public void setReview(String review) {
		this.review = review;
	}
	public void setStar_nbr(String star_nbr) {
		this.star_nbr = star_nbr;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setUser_photo_url(String user_photo_url) {
		this.user_photo_url = user_photo_url;
	}
}
