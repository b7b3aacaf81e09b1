package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * 쉬운결제 회원 탈퇴 정보
 * <pre>
 * 	getResCode		: 응답 코드
 * 	getResMsg		: 응답 메시지
 * 	getResResult	: 삭제 결과
 * 		del_yn			: 삭제 여부		: Y/N
 * </pre>
 */
public class EzDelMbr implements Serializable {
	public static final long serialVersionUID = 1L;
	
	static public class ResResult implements Serializable {
		/**
		 * A Y/N string. It reads as null when never set.
		 */
		public String del_yn;
	}

	public String res_code;
	public String res_msg;
	/**
	 * Null until set, so check it before reading del_yn.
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


	public ResResult getResResult()
	{
		return res_result;
	}

	public void setResResult(ResResult res_result)
	{
		this.res_result = res_result;
	}

}
