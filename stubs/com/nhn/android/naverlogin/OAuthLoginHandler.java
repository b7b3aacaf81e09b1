// Stand-in for Naver ID Login's OAuthLoginHandler (com.nhn.android.naverlogin): told whether the
// login succeeded.
package com.nhn.android.naverlogin;

public abstract class OAuthLoginHandler {

	public abstract void run(boolean success);
}
