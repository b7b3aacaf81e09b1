/*
 * Holds a resultcode, a message and a nested NaverProfileResponseItem. With no declared
 * constructor it uses the default one, so all three start null until set.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class NaverProfileItem implements Serializable{

	public static final long serialVersionUID = 1L;
	public String resultcode;
	public String message;
	public NaverProfileResponseItem response;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Returns the same nested object that was stored, so changes made through it are visible here.
	 */
	public NaverProfileResponseItem getResponse() {
		return response;
	}

	public void setResponse(NaverProfileResponseItem response) {
		this.response = response;
	}


}
