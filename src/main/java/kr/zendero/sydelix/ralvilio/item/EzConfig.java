/*
 * Serializable holder for the user's payment setting flags, the profile values name, nick_name and
 * user_photo_url, and the res_code/res_msg pair of a response. Every field is public and has a
 * plain getter and setter, so direct field access and the accessors are interchangeable, and no
 * method checks or converts a value.
 */
package kr.zendero.sydelix.ralvilio.item;

import java.io.Serializable;

/**
 * 쉬운결제 사용자 설정
 * <pre>
 * 	getEpAuthFg		: 간편인증여부			: Y/N
 * 	getEpSmsFg		: 결제알람SMS 수신여부	: Y/N
 * 	getEpEmailFg	: 결제알림이메일 수신여부	: Y/N
 * </pre>
 */
public class EzConfig implements Serializable {
    /**
     * Fixed at 1; changing it makes instances serialized under the old value fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    public String ep_auth_fg;
    public String ep_sms_fg;
    public String ep_email_fg;

    public String user_photo_url;
    public String name;
    public String nick_name;
    public String res_code;
    public String res_msg;


	/**
	 * Accessor names are camel case while fields keep their underscore names, e.g. getEpAuthFg
	 * reads ep_auth_fg.
	 */
	public String getEpAuthFg() {
		return ep_auth_fg;
	}

	public void setEpAuthFg(String ep_auth_fg) {
		this.ep_auth_fg = ep_auth_fg;
	}

	public String getEpSmsFg() {
		return ep_sms_fg;
	}

	public void setEpSmsFg(String ep_sms_fg) {
		this.ep_sms_fg = ep_sms_fg;
	}

	public String getEpEmailFg() {
		return ep_email_fg;
	}

	public void setEpEmailFg(String ep_email_fg) {
		this.ep_email_fg = ep_email_fg;
	}

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getNickName()
    {
        return nick_name;
    }

    public void setNickName(String nick_name)
    {
        this.nick_name = nick_name;
    }

    public String getUserPhotoUrl()
    {
        return user_photo_url;
    }

    public void setUserPhotoUrl(String user_photo_url)
    {
        this.user_photo_url = user_photo_url;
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
