/*
 * Holds four String values from one result, res_code, user_st, res_msg and res_url, with a getter
 * and setter for each.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class ResultValidityItem implements Serializable{

	public static final long serialVersionUID = 1L;
	public String res_code;
	public String user_st;
	public String res_msg;
	public String res_url;

	/**
	 * The parameter order puts res_url before res_msg, the reverse of the field declarations. So
	 * new ResultValidityItem(code, st, url, msg) stores each value correctly, while swapping the
	 * last two compiles but puts each in the other's field.
	 */
	public ResultValidityItem(String res_code, String user_st, String res_url, String res_msg) {
		super();
		this.res_code = res_code;
		this.user_st = user_st;
		this.res_url = res_url;
		this.res_msg = res_msg;
	}

	public String getRes_code() {
		return res_code;
	}
	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}
	public String getUser_st() {
		return user_st;
	}
	public void setUser_st(String user_st) {
		this.user_st = user_st;
	}
	public String getRes_msg() {
		return res_msg;
	}
	public void setRes_msg(String res_msg) {
		this.res_msg = res_msg;
	}
	public String getRes_url() {
		return res_url;
	}
	public void setRes_url(String res_url) {
		this.res_url = res_url;
	}

}
