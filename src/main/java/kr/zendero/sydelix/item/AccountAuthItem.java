/*
 * Holds two strings, res_code and tmp_auth_code, as a serializable value; it offers getters but no
 * setters, though the public fields remain assignable.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class AccountAuthItem implements Serializable {
    public static final long serialVersionUID = 1L;

    public String res_code;
    public String tmp_auth_code;

    public AccountAuthItem(String res_code, String tmp_auth_code) {
        this.res_code = res_code;
        this.tmp_auth_code = tmp_auth_code;
    }

    public String getRes_code() {
        return res_code;
    }

    public String getTmp_auth_code() {
        return tmp_auth_code;
    }
}
