/*
 * Carries one review record as seven public String fields, filled by the constructor and read or
 * replaced through accessor pairs; being Serializable, instances can be nested inside
 * DetailAnotherReviewItems and serialized with it.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class DetailAnotherReviewItem implements Serializable {
    /**
     * Keeping this at 1L lets previously serialized instances still deserialize; changing it makes
     * them fail with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    public String user_id;
    public String nick_name;
    public String user_photo_url;
    /**
     * star_nbr stays text, so any numeric use needs parsing by the caller, which must handle null
     * or non-numeric values.
     */
    public String star_nbr;
    public String fst_rgt_dtm;
    public String review;
    public String oauth_photo_url;

    public DetailAnotherReviewItem(String user_id, String nick_name, String user_photo_url, String star_nbr, String fst_rgt_dtm, String review, String oauth_photo_url) {
        this.user_id = user_id;
        this.nick_name = nick_name;
        this.user_photo_url = user_photo_url;
        this.star_nbr = star_nbr;
        this.fst_rgt_dtm = fst_rgt_dtm;
        this.review = review;
        this.oauth_photo_url = oauth_photo_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_photo_url() {
        return user_photo_url;
    }

    public String getStar_nbr() {
        return star_nbr;
    }

    public String getFst_rgt_dtm() {
        return fst_rgt_dtm;
    }

    public String getReview() {
        return review;
    }

    /**
     * oauth_photo_url has no setter, so after construction it changes only by assigning the public
     * field directly.
     */
    public String getOauth_photo_url() {
        return oauth_photo_url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_photo_url(String user_photo_url) {
        this.user_photo_url = user_photo_url;
    }

    public void setStar_nbr(String star_nbr) {
        this.star_nbr = star_nbr;
    }

    public void setFst_rgt_dtm(String fst_rgt_dtm) {
        this.fst_rgt_dtm = fst_rgt_dtm;
    }

    public void setReview(String review) {
        this.review = review;
    }
}
