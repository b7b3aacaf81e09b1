/*
 * Serializable response holder for the real-name check. It carries the hp_num_valid_yn and
 * pay_join_yn strings and the response code and message, each behind a plain getter and setter.
 */
package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * 쉬운결제 실명 인증
 * <pre>
 * 	getHpNumValidYn		: 휴대폰번호 검증 체크 여부
 * 	getPayJoinYn		: 가입 여부
 * 	getRes_code			: 응답 코드
 * 	getRes_msg			: 응답 메시지
 * </pre>
 */
public class EzIsRealName implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * These are kept as strings, not booleans, so callers compare the text themselves and must
     * handle null when a value was never set.
     */
    public String hp_num_valid_yn;
    public String pay_join_yn;
    public String res_code;
    public String res_msg;


    public String getHpNumValidYn() {
        return hp_num_valid_yn;
    }

    public void setHpNumValidYn(String hp_num_valid_yn) {
        this.hp_num_valid_yn = hp_num_valid_yn;
    }

    public String getPayJoinYn() {
        return pay_join_yn;
    }

    public void setPayJoinYn(String pay_join_yn) {
        this.pay_join_yn = pay_join_yn;
    }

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
