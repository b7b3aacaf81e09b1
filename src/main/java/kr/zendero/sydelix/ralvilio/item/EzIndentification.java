/*
 * Serializable response holder for subscriber identification: a transaction sequence number plus
 * the response code and message, each with a plain getter and setter.
 */
package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * 쉬운결제 가입자 인증
 * <pre>
 * 	getSvcTxSeqno		: 거래번호
 * 	getRes_code			: 응답 코드
 * 	getRes_msg			: 응답 메시지
 * </pre>
 */
public class EzIndentification implements Serializable {
    public static final long serialVersionUID = 1L;

    public String svc_tx_seqno;
    public String res_code;
    public String res_msg;


    /**
     * Returns svc_tx_seqno as stored, or null if it was never set.
     */
    public String getSvcTxSeqno() {
        return svc_tx_seqno;
    }

    public void setSvcTxSeqno(String svc_tx_seqno) {
        this.svc_tx_seqno = svc_tx_seqno;
    }

    public String getRes_code() {
        return res_code;
    }

    public void setRes_code(String res_code) {
        this.res_code = res_code;
    }

    public String getRes_msg() {
        return res_msg;
    }

    public void setRes_msg(String res_msg) {
        this.res_msg = res_msg;
    }


}
