/*
 * Groups a res_code string with a user's nick_name, name, two photo URLs, hp_num and three _yn
 * flags, nine strings in all. The constructor sets every field, and each accessor reads or
 * overwrites one field, with nothing derived or checked. With only String fields and Serializable
 * declared, the whole object can be passed along with Java serialization.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class LoginResultItem implements Serializable {
	public static final long serialVersionUID = 1L;
	public String res_code;
	public String nick_name;
	public String name;
	public String user_photo_url;
	public String hp_num;
	/**
	 * resv_yn, deal_yn and ask_yn keep the raw flag text. A test like "Y".equals(resv_yn) counts
	 * null as not set, while resv_yn.equals("Y") would throw on null.
	 */
	public String resv_yn;
	public String deal_yn;
	public String ask_yn;
	public String oauth_photo_url;
	
	/**
	 * The nine String parameters follow field order, and a swapped pair compiles without any
	 * warning.
	 */
	public LoginResultItem(String res_code,String nick_name,String name,String user_photo_url,String hp_num ,String resv_yn,String deal_yn,String ask_yn,
			String oauth_photo_url)
	{
		this.res_code = res_code;
		this.nick_name = nick_name;
		this.name = name;
		this.user_photo_url = user_photo_url;
		this.hp_num = hp_num;
		this.resv_yn = resv_yn;
		this.deal_yn = deal_yn;
		this.ask_yn = ask_yn;
		this.oauth_photo_url = oauth_photo_url;
	}
	public String getAsk_yn() {
		return ask_yn;
	}
	public String getDeal_yn() {
		return deal_yn;
	}
	public String getHp_num() {
		return hp_num;
	}
	public String getName() {
		return name;
	}
	public String getNick_name() {
		return nick_name;
	}
	public String getOauth_photo_url() {
		return oauth_photo_url;
	}
	public String getRes_code() {
		return res_code;
	}
	public String getResv_yn() {
		return resv_yn;
	}
	public String getUser_photo_url() {
		return user_photo_url;
	}
	public void setAsk_yn(String ask_yn) {
		this.ask_yn = ask_yn;
	}
	public void setDeal_yn(String deal_yn) {
		this.deal_yn = deal_yn;
	}
	public void setHp_num(String hp_num) {
		this.hp_num = hp_num;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}
	public void setResv_yn(String resv_yn) {
		this.resv_yn = resv_yn;
	}
	public void setUser_photo_url(String user_photo_url) {
		this.user_photo_url = user_photo_url;
	}
}
