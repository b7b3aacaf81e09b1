/*
 * Carries a store-information response: result code, message and a nested result with store name,
 * address, phone number and a tax-free flag, all strings read and written through public fields or
 * plain accessors.
 */
package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * @Description 간편결제 가맹점 정보 조회 Response 아이템
 */
public class PPZpSrchShop implements Serializable{

    public static final long serialVersionUID = 1L;

    public String res_code;
    public String res_msg;
    public ResResult res_result;

    /**
     * This nested class implements Serializable, so an instance with a result attached can be
     * serialized whole.
     */
    public static class ResResult implements Serializable {

        // 가맹점명
        public String jo_shop_nm;

        // 주소
        public String addr;

        // 가맹점 대표 번호
        public String repv_phon_no;

        public String tax_free_yn;

        public ResResult() {}

    }

    public PPZpSrchShop() {}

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
