package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * 쉬운결제 SMS 인증번호 확인
 * <pre>
 * 	getRes_code			: 응답 코드 ("B000" 이면 인증 성공)
 * 	getRes_msg			: 응답 메시지
 * </pre>
 */
public class EzCheckSmsCode implements Serializable {
    public static final long serialVersionUID = 1L;

    public String res_code;
    public String res_msg;

    public String getRes_code() {
        return res_code;
    }

    public String getRes_msg() {
        return res_msg;
    }
}
