package kr.zendero.sydelix.item;

import java.io.Serializable;

/**
 * The "response" object of the Naver profile reply (/v1/nid/me). Fields left out by the user's
 * consent stay null.
 */
public class NaverProfileResponseItem implements Serializable{

	public static final long serialVersionUID = 1L;
	public String id;
	public String email;
	public String name;
	public String profile_image;
	public String birthday;
	public String gender;

	public String getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getName() {
		return name;
	}

	public String getProfile_image() {
		return profile_image;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getGender() {
		return gender;
	}
}
