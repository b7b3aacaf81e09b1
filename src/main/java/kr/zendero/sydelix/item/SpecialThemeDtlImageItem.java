/*
 * Describes one detail image of a special theme: its theme ID, sequence number, image URL and
 * last-update information. SpecialThemeDtlItem.image_list holds these.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

//특별테마 상세이미지
public class SpecialThemeDtlImageItem implements Serializable {

    public static final long serialVersionUID = 1L;

    public String theme_id;
    /**
     * As an int, an unset value reads as 0, not null. Nothing here sorts or checks by it.
     */
    public int seq_no;
    public String url; // 이미지url
    public String lst_updr_id;
    public String lst_upd_dtm;

    /**
     * Stores all five values as given; the URL string is not checked.
     */
    public SpecialThemeDtlImageItem(String theme_id, int seq_no, String url, String lst_updr_id, String lst_upd_dtm) {
        this.theme_id = theme_id;
        this.seq_no = seq_no;
        this.url = url;
        this.lst_updr_id = lst_updr_id;
        this.lst_upd_dtm = lst_upd_dtm;
    }

    public String getLst_upd_dtm() {
        return lst_upd_dtm;
    }

    public String getLst_updr_id() {
        return lst_updr_id;
    }

    public int getSeq_no() {
        return seq_no;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public String getUrl() {
        return url;
    }

    public void setLst_upd_dtm(String lst_upd_dtm) {
        this.lst_upd_dtm = lst_upd_dtm;
    }

    public void setLst_updr_id(String lst_updr_id) {
        this.lst_updr_id = lst_updr_id;
    }

    public void setSeq_no(int seq_no) {
        this.seq_no = seq_no;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
