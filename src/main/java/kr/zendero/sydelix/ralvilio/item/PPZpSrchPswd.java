/*
 * Holds a simple-payment response as public fields with plain getters and setters: a result code,
 * a message and a nested result whose try count and confirmation flag stay raw strings, so callers
 * parse or compare them themselves.
 */
package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * @Description 간편결제 비밀번호 조회 Response 아이템
 */
public class PPZpSrchPswd implements Serializable {

    public static final long serialVersionUID = 1L;

    public String res_code;
    public String res_msg;
    /**
     * Stays null until assigned, and getResResult returns it as is.
     */
    public ResResult res_result;

    public static class ResResult {

        public String try_cnt;

        // 비밀번호 확인 결과
        public String confirm_yn;

        public ResResult() {}

    }


    public PPZpSrchPswd() {}

    public String getResCode() {
        return res_code;
    }

    public String getResMsg() {
        return res_msg;
    }

    public ResResult getResResult() {
        return res_result;
    }

    public void setResCode(String res_code) {
        this.res_code = res_code;
    }

    public void setResMsg(String res_msg) {
        this.res_msg = res_msg;
    }

    public void setResResult(ResResult res_result) {
        this.res_result = res_result;
    }
}
