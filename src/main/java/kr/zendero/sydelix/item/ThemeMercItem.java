/*
 * Holds one merchant linked to a special theme: its ID, name, image URL and image caption.
 * SpecialThemeDtlItem.merc_list carries these.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

//특별테마
public class ThemeMercItem implements Serializable {

    public static final long serialVersionUID = 1L;

    /** 제휴 목록**/
    public String mhr_mid; // 아이디
    public String merc_nm; // 제휴이름
    public String merc_url; // 이미지 url
    public String merc_ment; // 이미지 멘트

    /**
     * Parameter order matches field order. All four strings are stored unchecked, null included.
     */
    public ThemeMercItem(String mhr_mid, String merc_nm, String merc_url, String merc_ment) {
        this.mhr_mid = mhr_mid;
        this.merc_nm = merc_nm;
        this.merc_url = merc_url;
        this.merc_ment = merc_ment;
    }

    public String getMerc_ment() {
        return merc_ment;
    }

    public String getMerc_nm() {
        return merc_nm;
    }

    public String getMerc_url() {
        return merc_url;
    }

    public String getMhr_mid() {
        return mhr_mid;
    }

    public void setMerc_ment(String merc_ment) {
        this.merc_ment = merc_ment;
    }

    public void setMerc_nm(String merc_nm) {
        this.merc_nm = merc_nm;
    }

    public void setMerc_url(String merc_url) {
        this.merc_url = merc_url;
    }

    public void setMhr_mid(String mhr_mid) {
        this.mhr_mid = mhr_mid;
    }
}
