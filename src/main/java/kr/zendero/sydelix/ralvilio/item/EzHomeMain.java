package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 쉬운결제 홈 화면 진입 시 결과 정보
 * <pre>
 *  getResCode		: 응답 코드
 *  getResMsg		: 응답 메시지
 *  ResResult
 *      use_amt			: 이번 달 포인트 사용 금액
 *      acnt_rgt_yn		: 계좌 등록 여부	: Y/N
 *      mainList		: 연동 계좌 리스트
 *  MainList
 *      acnt_bank_cd	: 은행 코드
 *      bank_nm			: 은행 이름
 *      acnt_no			: 계좌번호
 * 	</pre>
 */
public class EzHomeMain implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Describes one linked account. Every field is a string and stays null when it is not set.
     */
    static public class MainList implements Serializable
    {
        public String acnt_bank_cd;
        public String bank_nm;
        public String acnt_no;
        public String acnt_dpstr;
        public String mbr_id_seq;
        public String bank_url;
    }

    static public class ResResult implements Serializable
    {
        /**
         * The amount is kept as a string, so parse it before doing any arithmetic or comparison.
         */
        public String use_amt;
        /**
         * A Y/N flag that reads as null when not set.
         */
        public String acnt_rgt_yn;
        /**
         * Null until set, so check it before iterating.
         */
        public ArrayList<MainList> mainList;
    }

    public String name;
    public String res_code;
    public String res_msg;
    /**
     * Null until set. Read use_amt, acnt_rgt_yn and mainList only after checking it.
     */
    public ResResult res_result;
    public String user_photo_url;


    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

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

    public String getUserPhotoUrl()
    {
        return user_photo_url;
    }

    public void setUserPhotoUrl(String user_photo_url)
    {
        this.user_photo_url = user_photo_url;
    }

}
