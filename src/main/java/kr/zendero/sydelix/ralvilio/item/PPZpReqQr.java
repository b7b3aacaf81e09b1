package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * 쉬운결제 QR 정보 요청
 * <pre>
 * 	getResCode			: 응답 코드
 * 	getResMsg			: 응답 메시지
 * 	getResResult		: 결과
 * 		qr_cd			: QR 정보
 * </pre>
 */
public class PPZpReqQr implements Serializable {
	public static final long serialVersionUID = 1L;
	
	static public class ResResult {
		/**
		 * A single string that is null when unset.
		 */
		public String qr_cd;			// QR 정보
	}
	
	public String res_code;
	public String res_msg;
	/**
	 * Null until set, so check it before reading qr_cd.
	 */
	public ResResult res_result;
	
	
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
	
	public ResResult getResResult() {
		return res_result;
	}

	public void setResResult(ResResult res_result) {
		this.res_result = res_result;
	}

}
