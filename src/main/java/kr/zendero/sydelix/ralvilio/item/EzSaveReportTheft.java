package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * 쉬운결제 명의도용 신고
 * <pre>
 *
 * 	res_code			: 응답 코드
 * 	res_msg				: 응답 메시지
 * </pre>
 */
public class EzSaveReportTheft implements Serializable {
    public static final long serialVersionUID = 1L;

    public String res_code;
    public String res_msg;

}
