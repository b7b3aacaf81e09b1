/*
 * Serializable result of a duplicate-user check: a boolean flag, a list of DupUserIdInfo entries
 * with user id and join date, and the response code and message. Each field has a plain getter and
 * setter with no checks.
 */
package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 쉬운결제 이미 가입 된 사용자 정보
 * <pre>
 * 	isIsDupUser		: 기존사용자여부	: true/false
 * DupUserIdInfo
 * 	user_id			: 회원 아이디
 * 	join_date		: 가입 날짜
 * </pre>
 */
public class EzDupUser implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Defaults to false when never set.
     */
    public boolean is_dup_user;
    public String res_code;
    public String res_msg;


    /**
     * Must implement Serializable, because serializing the outer object writes each list element,
     * and an element that is not serializable throws NotSerializableException.
     */
    public static class DupUserIdInfo implements Serializable {
        public static final long serialVersionUID = 1L;

        public String user_id;
        public String join_date;
    }

    public ArrayList<DupUserIdInfo> dup_user_id;

    public boolean isIsDupUser()
    {
        return is_dup_user;
    }

    public void setIsDupUser(boolean is_dup_user)
    {
        this.is_dup_user = is_dup_user;
    }

    public ArrayList<DupUserIdInfo> getDupUserId()
    {
        return dup_user_id;
    }

    public void setDupUserId(ArrayList<DupUserIdInfo> dup_user_id)
    {
        this.dup_user_id = dup_user_id;
    }

    public String getResCode() {
        return res_code;
    }

    public void setResCode(String res_code) {
        this.res_code = res_code;
    }

    public String getResMsg() {
        return res_msg;
    }

    public void setResMsg(String res_msg) {
        this.res_msg = res_msg;
    }
}
