package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * 쉬운결제 영수증 정보 읽기
 * <pre>
 * 	getResCode		: 응답 코드
 * 	getResMsg		: 응답 메시지
 * 	getResResult	: 결제 결과
 * 		trx_dtm				: 거래 일시
 * 		tot_trx_amt			: 거래 금액
 * 		vat					: 부가세
 * 		job_type			: 거래구분코드
 * 		jo_shop_no			: 가맹점번호
 * 		jo_shop_nm			: 가맹점명
 * 		pp_auth_no			: 승인번호
 * 		addr				: 가맹점주소
 * 		qr_typ_cd			: QR구분코드
 * 		repv_phon_no		: 대표가맹점번호
 * 		cash_rcpt_resp_cd	: 응답구분코드
 * 		zp_trx_uniq_no		: 거래고유번호
 * 		zp_org_trx_uniq_no	: 원거래고유번호
 * 		cancel_yn			: 취소 여부
 * </pre>
 */
public class PPZpReceipt implements Serializable {
	public static final long serialVersionUID = 1L;
	
	static public class ResResult {
		public String trx_dtm;				// 거래 일시
		/**
		 * Amounts are strings, so parse them before adding or comparing. Both stay null when
		 * unset.
		 */
		public String tot_trx_amt;			// 거래 금액
		public String vat;					// 부가세
		public String job_type;			// 거래구분 코드
		public String jo_shop_no;			// 가맹점번호
		public String jo_shop_nm;			// 가맹점명
		public String pp_auth_no;			// 승인번호
		public String addr;				// 가맹점주소
		public String qr_typ_cd;			// QR 구분 코드
		public String repv_phon_no;		// 대표가맹점번호
		public String cash_rcpt_resp_cd;	// 응답구분 코드
		public String zp_trx_uniq_no;		// 거래고유번호
		/**
		 * Refers to the zp_trx_uniq_no of the original transaction. It is held separately from
		 * this transaction's own number.
		 */
		public String zp_org_trx_uniq_no;	// 원거래고유번호
		/**
		 * A string flag that reads as null when unset.
		 */
		public String cancel_yn;			// 취소 여부
	}
	
	public String res_code;
	public String res_msg;
	/**
	 * Null until set, so check it before reading any receipt field.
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
