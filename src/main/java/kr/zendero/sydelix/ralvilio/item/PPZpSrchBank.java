package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 쉬운결제 은행 목록 조회
 * <pre>
 * 	getResCode		: 응답 코드
 * 	getResMsg		: 응답 메시지
 * 	getResResult		: 조회 결과
 * 		bank_nm		: 은행명
 * 		bank_cd		: 은행코드
 * 		bank_url	: 은행로고
 * </pre>
 */
public class PPZpSrchBank implements Serializable {
	public static final long serialVersionUID = 1L;

	/**
	 * Describes one bank entry. Its name, code and logo URL are all strings that stay null when
	 * unset.
	 */
	static public class Bank {
		public String bank_nm;		// 은행명
		public String bank_cd;		// 은행코드
		public String bank_url;		// 은행로고
	}

	static public class ResResult {
		/**
		 * Null until set, so check it before iterating.
		 */
		public ArrayList<Bank> bankList;		// 은행 목록
	}
	
	public String res_code;
	public String res_msg;
	/**
	 * Null until set, so check it before reading bankList.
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
