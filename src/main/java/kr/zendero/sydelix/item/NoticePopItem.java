/*
 * Holds one notice record of String values plus two boolean flags, isExpanded and isChild. Neither
 * constructor fills the flags; they start false and change only through their setters. The
 * no-argument constructor leaves every field at its default. The eleven-argument constructor fills
 * the Strings from noti_id to write_date but never view_type or noti_st. Those two have no
 * accessors and stay null until assigned directly.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class NoticePopItem implements Serializable{
	public static final long serialVersionUID = 1L;
	public String noti_id;
	public String s_dt;
	public String e_dt;
	public String title;
	public String cont;
	public String bg_img_url_a;
	public String bg_img_url_i;
	public String act_type;
	public String act_url;
	public String act_mid;
	public String write_date;
	/**
	 * Shares its name with the isExpanded() method, which Java allows because fields and methods
	 * use separate namespaces.
	 */
	public boolean isExpanded = false;
	public String view_type;
	public String noti_st;
	public boolean isChild = false;

	/**
	 * Lets code create an empty instance and fill the public fields afterwards.
	 */
	public NoticePopItem() {}

	/**
	 * The argument order matches the first eleven field declarations, so all eleven Strings must
	 * be passed in that order.
	 */
	public NoticePopItem(String noti_id, String s_dt, String e_dt, String title, String cont, String bg_img_url_a,
			String bg_img_url_i, String act_type, String act_url, String act_mid,
			String write_date) {
		super();
		this.noti_id = noti_id;
		this.s_dt = s_dt;
		this.e_dt = e_dt;
		this.title = title;
		this.cont = cont;
		this.bg_img_url_a = bg_img_url_a;
		this.bg_img_url_i = bg_img_url_i;
		this.act_type = act_type;
		this.act_url = act_url;
		this.act_mid = act_mid;
		this.write_date = write_date;
	}

	public String getNoti_id() {
		return noti_id;
	}
	public void setNoti_id(String noti_id) {
		this.noti_id = noti_id;
	}
	public String getS_dt() {
		return s_dt;
	}
	public void setS_dt(String s_dt) {
		this.s_dt = s_dt;
	}
	public String getE_dt() {
		return e_dt;
	}
	public void setE_dt(String e_dt) {
		this.e_dt = e_dt;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCont() {
		return cont;
	}
	public void setCont(String cont) {
		this.cont = cont;
	}
	public String getBg_img_url_a() {
		return bg_img_url_a;
	}
	public void setBg_img_url_a(String bg_img_url_a) {
		this.bg_img_url_a = bg_img_url_a;
	}
	public String getBg_img_url_i() {
		return bg_img_url_i;
	}
	public void setBg_img_url_i(String bg_img_url_i) {
		this.bg_img_url_i = bg_img_url_i;
	}
	public String getAct_type() {
		return act_type;
	}
	public void setAct_type(String act_type) {
		this.act_type = act_type;
	}
	public String getAct_url() {
		return act_url;
	}
	public void setAct_url(String act_url) {
		this.act_url = act_url;
	}
	public String getAct_mid() {
		return act_mid;
	}
	public void setAct_mid(String act_mid) {
		this.act_mid = act_mid;
	}
	public String getWrite_date() {
		return write_date;
	}
	public void setWrite_date(String write_date) {
		this.write_date = write_date;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	/**
	 * Writes the isExpanded field. The parameter name differs from the field, so no this qualifier
	 * is needed.
	 */
	public void setExpanded(boolean expanded) {
		isExpanded = expanded;
	}

	public boolean isChild() {
		return isChild;
	}

	public void setChild(boolean child) {
		isChild = child;
	}
}
