package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * 쉬운결제 등록 계좌목록 이미지 정보 요청
 * <pre>
 * 	getResCode		: 응답 코드
 * 	getResMsg		: 응답 메시지
 * 	getResUrl		: 응답 url
 * </pre>
 */
public class PPZpRgtAcntImg implements Serializable {
    public static final long serialVersionUID = 1L;

    public String res_code;
    public String res_msg;
    /**
     * The URL sits directly on the response, with no nested result object. It is null when unset.
     */
    public String res_url;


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

    public String getResUrl() {
        return res_url;
    }

    public void setResUrl(String res_url) {
        this.res_url = res_url;
    }
}
