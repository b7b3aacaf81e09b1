package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * 쉬운결제 단말 기기 내 sns 간편번호가 설정되었는지 여부
 * <pre>
 * 	isIsPassword		: sns 간편번호 유무	: true/false
 * 	getRes_code			: 응답 코드
 * 	getRes_msg			: 응답 메시지
 * </pre>
 */
public class EzIsSnsPasswd implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * This is a primitive, so an unset value reads as false, the same as having no password.
     */
    public boolean is_password;
    public String res_code;
    public String res_msg;


    public boolean isIsPassword()
    {
        return is_password;
    }

    public void setIsPassword(boolean is_password)
    {
        this.is_password = is_password;
    }

    /**
     * The result code and message are strings and are null until set.
     */
    public String getRes_code() {
        return res_code;
    }

    public void setRes_code(String res_code) {
        this.res_code = res_code;
    }

    public String getRes_msg() {
        return res_msg;
    }

    public void setRes_msg(String res_msg) {
        this.res_msg = res_msg;
    }


}
