/*
 * Carries a transaction-history response: the result code and message plus a nested result whose
 * list holds one Transaction per entry, each with identifiers, time, store, QR type, total amount
 * and cancel flag as strings. Values are set through public fields or the setters and read back
 * unchanged.
 */
package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 간편결제 거래내역 조회 Response 아이템
 */
public class PPZpTrxList implements Serializable {

    public static final long serialVersionUID = 1L;

    public String res_code;
    public String res_msg;
    public ResResult res_result;

    public static class ResResult {

        /**
         * Starts null; nothing here creates the list, so readers must check for null before
         * iterating.
         */
        public ArrayList<Transaction> trxList;

        public ResResult() {}
    }

    public static class Transaction {

        // 거래 구분 코드
        public String job_type;

        // 거래 고유번호
        public String trx_uniq_no;

        // 원거래 간편결제 고유번호
        public String zp_org_trx_uniq_no;

        public String zp_trx_uniq_no;

        // 거래 일시
        public String trx_dtm;

        // 가맹점명
        public String jo_shop_nm;

        // 가맹점 번호
        public String jo_shop_no;

        // QR 유형 코드
        public String qr_typ_cd;

        /**
         * Amount kept as text; parse it before doing arithmetic.
         */
        public String tot_trx_amt;

        public String cancel_yn;

        public Transaction() {}
    }

    public PPZpTrxList() {}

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
