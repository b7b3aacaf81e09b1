/*
 * Stores a received push message as a SQLite-simple row. Each annotated field maps to the column
 * named by the matching constant. The PushMessageItem constructor copies the network item's fields
 * and sets checkYn to "N". No field is mapped to the "_id" column named by COLUMN_ID, and getId
 * returns 0.
 */
package kr.zendero.sydelix.sqlite.models;

import garin.artemiy.sqlitesimple.library.annotations.Column;

import kr.zendero.sydelix.item.PushMessageItem;

/**
 * VO class to save in sqlite db
 */
public class PushMessage {

    static public final transient String COLUMN_ID = "_id";
    static public final transient String COLUMN_MSG_ID = "msg_id";
    static public final transient String COLUMN_MSG_TYPE = "msg_type";
    static public final transient String COLUMN_CONTENTS = "contents";
    static public final transient String COLUMN_MHR_MID = "mhr_mid";
    static public final transient String COLUMN_DEAL_ID = "deal_id";
    static public final transient String COLUMN_DEAL_DT = "deal_dt";
    static public final transient String COLUMN_DEAL_TM = "deal_tm";
    static public final transient String COLUMN_DEAL_SEQ = "deal_seq";
    static public final transient String COLUMN_USER_ID = "user_id";
    static public final transient String COLUMN_QNA_ID = "qna_id";
    static public final transient String COLUMN_PUSH_DTM = "push_dtm";
    static public final transient String COLUMN_CHECK_YN = "check_yn";

    /**
     * Each annotated field is stored in the column named by its constant. Every value, including
     * dates and times, is kept as a String.
     */
    @Column(name = COLUMN_MSG_ID)
    public String msgId;

    @Column(name = COLUMN_MSG_TYPE)
    public String msgType;

    @Column(name = COLUMN_CONTENTS)
    public String contents;

    @Column(name = COLUMN_MHR_MID)
    public String mhrMid;

    @Column(name = COLUMN_DEAL_ID)
    public String dealId;

    @Column(name = COLUMN_DEAL_DT)
    public String dealDt;

    @Column(name = COLUMN_DEAL_TM)
    public String dealTm;

    @Column(name = COLUMN_DEAL_SEQ)
    public String dealSeq;

    @Column(name = COLUMN_USER_ID)
    public String userId;

    @Column(name = COLUMN_QNA_ID)
    public String qnaId;

    /**
     * Copied from the item's push_dtm as received, with no parsing or format check.
     */
    @Column(name = COLUMN_PUSH_DTM)
    public String pushDtm;

    /**
     * Starts as "N" for messages built from a PushMessageItem. Other values come only from
     * setCheckYn or from a stored row.
     */
    @Column(name = COLUMN_CHECK_YN)
    public String checkYn;



    /**
     * Leaves every field null, including checkYn, unlike the item constructor.
     */
    public PushMessage() {}

    /**
     * pushMessageItem must be non-null. Eleven fields are copied one by one, but checkYn is not
     * taken from the item.
     */
    public PushMessage(PushMessageItem pushMessageItem)
    {
        this.msgId = pushMessageItem.getMsg_id();
        this.msgType = pushMessageItem.getMsg_type();
        this.contents = pushMessageItem.getContents();
        this.mhrMid = pushMessageItem.getMhr_mid();
        this.dealId = pushMessageItem.getDeal_id();
        this.dealDt = pushMessageItem.getDeal_dt();
        this.dealTm = pushMessageItem.getDeal_tm();
        this.dealSeq = pushMessageItem.getDeal_seq();
        this.userId = pushMessageItem.getUser_id();
        this.qnaId = pushMessageItem.getQna_id();
        this.pushDtm = pushMessageItem.getPush_dtm();
        // Every message built from an item starts with "N", whatever the item holds.
        this.checkYn = "N";
    }

    /**
     * Returns the constant 0 instead of a stored row id, so toString always shows id=0.
     */
    public int getId() {
        return 0;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getContents() {
        return contents;
    }

    public String getMhrMid() {
        return mhrMid;
    }

    public String getDealId() {
        return dealId;
    }

    public String getDealDt() {
        return dealDt;
    }

    public String getDealTm() {
        return dealTm;
    }

    public String getDealSeq() {
        return dealSeq;
    }

    public String getUserId() {
        return userId;
    }

    public String getQnaId() {
        return qnaId;
    }

    public String getPushDtm() {
        return pushDtm;
    }

    public String getCheckYn() {
        return checkYn;
    }


    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setMhrMid(String mhrMid) {
        this.mhrMid = mhrMid;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setDealDt(String dealDt) {
        this.dealDt = dealDt;
    }

    public void setDealTm(String dealTm) {
        this.dealTm = dealTm;
    }

    public void setDealSeq(String dealSeq) {
        this.dealSeq = dealSeq;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQnaId(String qnaId) {
        this.qnaId = qnaId;
    }

    public void setPushDtm(String pushDtm) {
        this.pushDtm = pushDtm;
    }

    public void setCheckYn(String checkYn) {
        this.checkYn = checkYn;
    }

    /**
     * Prints all fields on one line. For example, a new message with msgId "7" starts as
     * "PushMessage [id=0, msgId=7, ..." and ends with "checkYn=N]".
     */
    @Override
    public String toString() {
        return "PushMessage [id=" + getId() + ", msgId=" + msgId + ", msgType=" + msgType
                + ", contents=" + contents + ", mhrMid=" + mhrMid + ", dealId=" + dealId
                + ", dealDt=" + dealDt + ", dealTm=" + dealTm + ", dealSeq=" + dealSeq
                + ", userId=" + userId + ", qnaId=" + qnaId + ", pushDtm=" + pushDtm
                + ", checkYn=" + checkYn + "]";
    }
}
