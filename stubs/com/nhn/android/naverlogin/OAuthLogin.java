// Stand-in for Naver ID Login's OAuthLogin (com.nhn.android.naverlogin.OAuthLogin). There is no
// Naver login screen here: startOauthLoginActivity signs in at once with locally made-up tokens and
// calls the handler's run(true) on the main looper, or run(false) when init was never called.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * init keeps only the client ID and ignores secret and name; made-up tokens expire 3600 seconds
 * after login, logout just clears them, and error descriptions are fixed text rather than Naver's.
 */
public class OAuthLogin {

	public enum ErrorCode {
		NONE("none"),
		NOT_INITIALIZED("not_initialized");

		private final String code;

		ErrorCode(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	private static OAuthLogin instance;

	private String clientId;
	private String accessToken;
	private String refreshToken;
	private long expiresAt;
	private ErrorCode lastError = ErrorCode.NONE;

	private OAuthLogin() {
	}

	public static synchronized OAuthLogin getInstance() {
		if (instance == null) {
			instance = new OAuthLogin();
		}
		return instance;
	}

	public void init(Context context, String clientId, String clientSecret, String clientName) {
		this.clientId = clientId;
	}

	public void startOauthLoginActivity(Activity activity, final OAuthLoginHandler handler) {
		final boolean success = clientId != null;
		if (success) {
			accessToken = "local-" + UUID.randomUUID();
			refreshToken = "local-" + UUID.randomUUID();
			expiresAt = System.currentTimeMillis() / 1000 + 3600;
			lastError = ErrorCode.NONE;
		} else {
			lastError = ErrorCode.NOT_INITIALIZED;
		}
		new Handler(Looper.getMainLooper()).post(() -> handler.run(success));
	}

	public String getAccessToken(Context context) {
		return accessToken;
	}

	public String getRefreshToken(Context context) {
		return refreshToken;
	}

	public long getExpiresAt(Context context) {
		return expiresAt;
	}

	public String getTokenType(Context context) {
		return accessToken != null ? "bearer" : null;
	}

	public ErrorCode getLastErrorCode(Context context) {
		return lastError;
	}

	public String getLastErrorDesc(Context context) {
		return lastError == ErrorCode.NONE ? "" : "init was not called";
	}

	public void logout(Context context) {
		accessToken = null;
		refreshToken = null;
		expiresAt = 0;
	}
}
