/*
 * Holds one message record of twelve String values, set together by the constructor and accessed
 * through plain getter and setter pairs. toString renders all twelve as name=value pairs in
 * declaration order.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class PushMessageItem implements Serializable{

	public static final long serialVersionUID = 1L;
	public String msg_id;
	public String msg_type;
	public String contents;
	public String mhr_mid;
	public String deal_id;
	/**
	 * deal_dt, deal_tm and deal_seq are separate Strings; nothing here combines or validates them.
	 */
	public String deal_dt;
	public String deal_tm;
	public String deal_seq;
	public String user_id;
	public String qna_id;
	/**
	 * Kept as text; no date parsing is done in this class.
	 */
	public String push_dtm;
	public String check_yn;

	/**
	 * Arguments follow the declaration order from msg_id to check_yn. Because every argument is a
	 * String, passing two in the wrong position still compiles.
	 */
	public PushMessageItem(String msg_id, String msg_type, String contents, String mhr_mid, String deal_id,
			String deal_dt, String deal_tm, String deal_seq, String user_id, String qna_id, String push_dtm,
			String check_yn) {
		super();
		this.msg_id = msg_id;
		this.msg_type = msg_type;
		this.contents = contents;
		this.mhr_mid = mhr_mid;
		this.deal_id = deal_id;
		this.deal_dt = deal_dt;
		this.deal_tm = deal_tm;
		this.deal_seq = deal_seq;
		this.user_id = user_id;
		this.qna_id = qna_id;
		this.push_dtm = push_dtm;
		this.check_yn = check_yn;
	}

	public String getMsg_id() {
		return msg_id;
	}
	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}
	public String getMsg_type() {
		return msg_type;
	}
	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}
	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getMhr_mid() {
		return mhr_mid;
	}
	public void setMhr_mid(String mhr_mid) {
		this.mhr_mid = mhr_mid;
	}
	public String getDeal_id() {
		return deal_id;
	}
	public void setDeal_id(String deal_id) {
		this.deal_id = deal_id;
	}
	public String getDeal_dt() {
		return deal_dt;
	}
	public void setDeal_dt(String deal_dt) {
		this.deal_dt = deal_dt;
	}
	public String getDeal_tm() {
		return deal_tm;
	}
	public void setDeal_tm(String deal_tm) {
		this.deal_tm = deal_tm;
	}
	public String getDeal_seq() {
		return deal_seq;
	}
	public void setDeal_seq(String deal_seq) {
		this.deal_seq = deal_seq;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getQna_id() {
		return qna_id;
	}
	public void setQna_id(String qna_id) {
		this.qna_id = qna_id;
	}
	public String getPush_dtm() {
		return push_dtm;
	}
	public void setPush_dtm(String push_dtm) {
		this.push_dtm = push_dtm;
	}
	public String getCheck_yn() {
		return check_yn;
	}
	public void setCheck_yn(String check_yn) {
		this.check_yn = check_yn;
	}

	@Override
	public String toString() {
		// Builds the text by plain concatenation, so a null field appears as the word null. For
		// example, an object with only msg_id set to "7" yields text starting "PushMessageItem
		// [msg_id=7, msg_type=null".
		return "PushMessageItem [msg_id=" + msg_id + ", msg_type=" + msg_type + ", contents=" + contents
				+ ", mhr_mid=" + mhr_mid + ", deal_id=" + deal_id + ", deal_dt=" + deal_dt + ", deal_tm=" + deal_tm
				+ ", deal_seq=" + deal_seq + ", user_id=" + user_id + ", qna_id=" + qna_id + ", push_dtm=" + push_dtm
				+ ", check_yn=" + check_yn + "]";
	}


}
