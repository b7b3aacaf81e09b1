/*
 * Carries one comment on a special theme, with author details and timestamps, and can move by Java
 * serialization or by Android Parcel. writeToParcel writes eight strings in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. If one order
 * changes without the other, values land in the wrong fields. Instances can only be built from a
 * Parcel, because no other constructor is declared.
 */
package kr.zendero.sydelix.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

//특별테마 댓글
public class SpecialThemeDtlCommentItem implements Serializable , Parcelable {

    public static final long serialVersionUID = 1L;

    public String comment_id;
    public String comment_msg;
    public String fst_rgtd_dtm; //등록일자
    public String user_id; // 작성자 유저아이디
    public String user_photo_url; // 작성자 유저사진
    public String nick_name; // 작성자 닉네임
    public String lst_upd_dtm; // 최종수정 시간
    /**
     * Stored as given text; nothing here computes it from fst_rgtd_dtm or lst_upd_dtm.
     */
    public String diff; // 몇일전

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel,
     * so renaming or removing it breaks unparceling.
     */
    public static final Creator<SpecialThemeDtlCommentItem> CREATOR =
            new Creator<SpecialThemeDtlCommentItem>() {
                @Override
                public SpecialThemeDtlCommentItem createFromParcel(Parcel source) {
                    // Delegates to the Parcel constructor, which takes eight strings from the
                    // current read position.
                    return new SpecialThemeDtlCommentItem(source);
                }

                @Override
                public SpecialThemeDtlCommentItem[] newArray(int size) {
                    // Returns an array of nulls of the requested length; the Parcel machinery
                    // fills the slots.
                    return new SpecialThemeDtlCommentItem[size];
                }
            };

    /**
     * Reads in exactly the writeToParcel order: comment_id, comment_msg, fst_rgtd_dtm, user_id,
     * user_photo_url, nick_name, lst_upd_dtm, diff. A new field needs its read and its write
     * inserted at the same position.
     */
    public SpecialThemeDtlCommentItem(Parcel in) {

        this.comment_id = in.readString();
        this.comment_msg = in.readString();
        this.fst_rgtd_dtm = in.readString();
        this.user_id = in.readString();
        this.user_photo_url = in.readString();
        this.nick_name = in.readString();
        this.lst_upd_dtm = in.readString();
        this.diff = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parceled data holds no special objects such as file descriptors.
        return 0;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_msg() {
        return comment_msg;
    }

    public String getDiff() {
        return diff;
    }

    public String getFst_rgtd_dtm() {
        return fst_rgtd_dtm;
    }

    public String getLst_upd_dtm() {
        return lst_upd_dtm;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_photo_url() {
        return user_photo_url;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_msg(String comment_msg) {
        this.comment_msg = comment_msg;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public void setFst_rgtd_dtm(String fst_rgtd_dtm) {
        this.fst_rgtd_dtm = fst_rgtd_dtm;
    }

    public void setLst_upd_dtm(String lst_upd_dtm) {
        this.lst_upd_dtm = lst_upd_dtm;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_photo_url(String user_photo_url) {
        this.user_photo_url = user_photo_url;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString and readString accept null, so a null field comes back as null after
        // the round trip.
        dest.writeString(this.comment_id);
        dest.writeString(this.comment_msg);
        dest.writeString(this.fst_rgtd_dtm);
        dest.writeString(this.user_id);
        dest.writeString(this.user_photo_url);
        dest.writeString(this.nick_name);
        dest.writeString(this.lst_upd_dtm);
        dest.writeString(this.diff);
    }
}
