package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * 쉬운결제 현금영수증 신규 발행
 * <pre>
 * 	getResCode		: 응답 코드
 * 	getResMsg		: 응답 메시지
 * 	getResResult	: 결제 결과
 * 		rgt_yn			: 등록 여부 Y/N
 * </pre>
 */
public class PPZpRgtCash implements Serializable {
	public static final long serialVersionUID = 1L;
	
	static public class ResResult {
		/**
		 * Compare against "Y", since an unset value reads as null.
		 */
		public String rgt_yn;				// 등록 여부
	}
	
	public String res_code;
	public String res_msg;
	/**
	 * Null until set, so check it before reading rgt_yn.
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
