/*
 * Serializable holder for one attendance event, stored as seven strings that the constructor fills
 * and plain getters and setters expose. AttendUserItems carries one of these as its attend_event.
 * Because this class is Serializable, that enclosing reply object can be serialized whole.
 */
package kr.zendero.sydelix.renewal.item;

import java.io.Serializable;

public class AttendEventItem implements Serializable {
    /**
     * Fixed serial version; changing it stops previously serialized instances from deserializing
     * as this class.
     */
    public static final long serialVersionUID = 1L;

    public String evnt_id;
    public String s_dt;
    public String e_dt;
    public String title;
    public String cont;
    /**
     * Two separate strings, each with its own getter and setter; the constructor takes them in
     * this order.
     */
    public String bg_img_url_a;
    public String bg_img_url_i;

    /**
     * All seven arguments are Strings taken in field order, so swapping two of them still compiles
     * but stores each value in the wrong field.
     */
    public AttendEventItem(String evnt_id, String s_dt, String e_dt, String title, String cont, String bg_img_url_a, String bg_img_url_i) {
        this.evnt_id = evnt_id;
        this.s_dt = s_dt;
        this.e_dt = e_dt;
        this.title = title;
        this.cont = cont;
        this.bg_img_url_a = bg_img_url_a;
        this.bg_img_url_i = bg_img_url_i;
    }

    public String getBg_img_url_a() {
        return bg_img_url_a;
    }

    public String getBg_img_url_i() {
        return bg_img_url_i;
    }

    public String getCont() {
        return cont;
    }

    public String getE_dt() {
        return e_dt;
    }

    public String getEvnt_id() {
        return evnt_id;
    }

    public String getS_dt() {
        return s_dt;
    }

    public String getTitle() {
        return title;
    }

    public void setBg_img_url_a(String bg_img_url_a) {
        this.bg_img_url_a = bg_img_url_a;
    }

    public void setBg_img_url_i(String bg_img_url_i) {
        this.bg_img_url_i = bg_img_url_i;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public void setE_dt(String e_dt) {
        this.e_dt = e_dt;
    }

    public void setEvnt_id(String evnt_id) {
        this.evnt_id = evnt_id;
    }

    public void setS_dt(String s_dt) {
        this.s_dt = s_dt;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
