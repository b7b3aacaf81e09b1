/*
 * Serializable reply holder that combines res_code and res_msg with one AttendEventItem and a list
 * of AttendUserItem entries. All four values arrive through the constructor. The getters return
 * the stored references, so changes made to the returned list show up in this object. Serializing
 * the whole object relies on AttendEventItem and AttendUserItem both being Serializable.
 */
package kr.zendero.sydelix.renewal.item;

import java.io.Serializable;
import java.util.ArrayList;

public class AttendUserItems implements Serializable {
    public static final long serialVersionUID = 1L;

    public String res_code;
    public String res_msg;
    public AttendEventItem attend_event;
    /**
     * The constructor replaces this empty list with its argument, because field initializers run
     * first; passing null therefore leaves attend_list null.
     */
    public ArrayList<AttendUserItem> attend_list = new ArrayList<>();

    public AttendUserItems(String res_code, String res_msg, AttendEventItem attend_event, ArrayList<AttendUserItem> attend_list) {
        this.res_code = res_code;
        this.res_msg = res_msg;
        this.attend_event = attend_event;
        this.attend_list = attend_list;
    }

    public AttendEventItem getAttend_event() {
        return attend_event;
    }

    public ArrayList<AttendUserItem> getAttend_list() {
        return attend_list;
    }

    public String getRes_code() {
        return res_code;
    }

    public String getRes_msg() {
        return res_msg;
    }

    public void setAttend_event(AttendEventItem attend_event) {
        this.attend_event = attend_event;
    }

    public void setAttend_list(ArrayList<AttendUserItem> attend_list) {
        this.attend_list = attend_list;
    }

    public void setRes_code(String res_code) {
        this.res_code = res_code;
    }

    public void setRes_msg(String res_msg) {
        this.res_msg = res_msg;
    }

}
