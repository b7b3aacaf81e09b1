/*
 * Holds eight String values from one profile result, all set once by the constructor. Six of them
 * have getter and setter pairs. oauth_photo_url and passwd_yn have only getters, but as public
 * fields they can still be assigned directly.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class MyProfileItem implements Serializable{

	public static final long serialVersionUID = 1L;
	public String res_code;
	public String name;
	public String nick_name;
	public String birthday;
	public String hp_num;
	public String user_photo_url;
	public String oauth_photo_url;
	public String passwd_yn;

	/**
	 * The parameter order differs from the field order: it begins with oauth_photo_url and ends
	 * with res_code and hp_num. Callers must follow this signature, and a mix-up compiles without
	 * complaint because every argument is a String.
	 */
	public MyProfileItem(String oauth_photo_url, String nick_name, String birthday, String user_photo_url, String name, String passwd_yn, String res_code, String hp_num) {
		super();

		this.res_code = res_code;
		this.name = name;
		this.nick_name = nick_name;
		this.birthday = birthday;
		this.hp_num = hp_num;
		this.user_photo_url = user_photo_url;
		this.oauth_photo_url = oauth_photo_url;
		this.passwd_yn = passwd_yn;
	}

	public String getRes_code() {
		return res_code;
	}

	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getHp_num() {
		return hp_num;
	}
	public void setHp_num(String hp_num) {
		this.hp_num = hp_num;
	}
	public String getUser_photo_url() {
		return user_photo_url;
	}
	public void setUser_photo_url(String user_photo_url) {
		this.user_photo_url = user_photo_url;
	}
	public String getOauth_photo_url() {
		return oauth_photo_url;
	}
    /**
     * Uses camel case unlike the other accessors; it returns passwd_yn unchanged.
     */
    public String getPasswdYn() {
        return passwd_yn;
    }

}
