/*
 * Holds one image entry as four public String fields, merc_url, lst_updr_nm, user_id and seq_no,
 * each with a getter and setter; the class is Serializable.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class DetailImageItem implements Serializable {
    public static final long serialVersionUID = 1L;

    public String merc_url;
    public String lst_updr_nm;
    public String user_id;
    /**
     * seq_no is a String, so sorting by it compares characters: "10" sorts before "9" unless the
     * caller parses it first.
     */
    public String seq_no;

    /**
     * Arguments are stored as given, with null allowed.
     */
    public DetailImageItem(String merc_url, String lst_updr_nm, String user_id, String seq_no) {
        this.merc_url = merc_url;
        this.lst_updr_nm = lst_updr_nm;
        this.user_id = user_id;
        this.seq_no = seq_no;
    }

    public String getMerc_url() {
        return merc_url;
    }

    public String getLst_updr_nm() {
        return lst_updr_nm;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getSeq_no() {
        return seq_no;
    }

    public void setMerc_url(String merc_url) {
        this.merc_url = merc_url;
    }

    public void setLst_updr_nm(String lst_updr_nm) {
        this.lst_updr_nm = lst_updr_nm;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setSeq_no(String seq_no) {
        this.seq_no = seq_no;
    }
}
