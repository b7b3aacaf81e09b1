/*
 * Holds five String values with getter and setter pairs. Unlike the other classes here, it does
 * not implement Serializable. It relies on the default constructor, so every field starts null
 * until set.
 */
package kr.zendero.sydelix.item;

public class SUserInfo {
	public String userName;
	public String password;
	public String grantType;
	public String oauthType;
	public String oauthKey;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	public String getOauthType() {
		return oauthType;
	}

	public void setOauthType(String oauthType) {
		this.oauthType = oauthType;
	}

	public String getOauthKey() {
		return oauthKey;
	}

	public void setOauthKey(String oauthKey) {
		this.oauthKey = oauthKey;
	}

	@Override
	public String toString() {
		// Wraps each field value in single quotes. A null field therefore prints as 'null', which
		// reads the same as a field holding the text null; for example, userName = null gives
		// userName='null'.
		return "SUserInfo{" +
				"userName='" + userName + '\'' +
				", password='" + password + '\'' +
				", grantType='" + grantType + '\'' +
				", oauthType='" + oauthType + '\'' +
				", oauthKey='" + oauthKey + '\'' +
				'}';
	}
}
