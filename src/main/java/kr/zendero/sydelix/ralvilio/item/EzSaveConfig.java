package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * 쉬운결제 사용자 설정 저장
 * <pre>
 *
 * 	res_code			: 응답 코드
 * 	res_msg				: 응답 메시지
 * </pre>
 */
public class EzSaveConfig implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Holds only the result code and message. There are no accessors, so callers read the fields
     * directly.
     */
    public String res_code;
    public String res_msg;

}
