/*
 * Serializable pair of s_dt and e_dt strings, set by the constructor and kept as list elements
 * inside AttendUserItems and AttendUserRegItems.
 */
package kr.zendero.sydelix.renewal.item;

import java.io.Serializable;

public class AttendUserItem implements Serializable{
    public static final long serialVersionUID = 1L;

    public String s_dt;
    public String e_dt;

    public AttendUserItem(String s_dt, String e_dt) {
        this.s_dt = s_dt;
        this.e_dt = e_dt;
    }

    public String getE_dt() {
        return e_dt;
    }

    public String getS_dt() {
        return s_dt;
    }

    public void setE_dt(String e_dt) {
        this.e_dt = e_dt;
    }

    public void setS_dt(String s_dt) {
        this.s_dt = s_dt;
    }
}
