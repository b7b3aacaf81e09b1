/*
 * Holder for res_code, res_msg and a list of AttendUserItem entries. It has the same shape as
 * AttendUserItems but no event, and it does not implement Serializable.
 */
package kr.zendero.sydelix.renewal.item;

import java.util.ArrayList;

public class AttendUserRegItems {
    public static final long serialVersionUID = 1L;

    public String res_code;
    public String res_msg;
    /**
     * The constructor overwrites this empty list with its argument, so a null argument leaves
     * attend_list null rather than empty.
     */
    public ArrayList<AttendUserItem> attend_list = new ArrayList<>();

    public AttendUserRegItems(String res_code, String res_msg, ArrayList<AttendUserItem> attend_list) {
        this.res_code = res_code;
        this.res_msg = res_msg;
        this.attend_list = attend_list;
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
