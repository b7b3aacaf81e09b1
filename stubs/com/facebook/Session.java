// Stand-in for the Facebook SDK 3.x Session (com.facebook.Session). openActiveSession starts a
// stand-in login screen (action ACTION_LOGIN) under DEFAULT_AUTHORIZE_ACTIVITY_CODE; whoever plays
// that screen answers the app's onActivityResult, which hands the answer to onActivityResult here.
// An OK answer with an "id" extra opens the session with a locally made-up access token and keeps
// all the answer's extras ("id", "name", "email", "gender", "birthday", ...) as the user's profile,
// which Request.newMeRequest reports. The StatusCallback the app registered hears the outcome.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Session {

	public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 64206;
	public static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class NewPermissionsRequest {

		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private String accessToken;
	private final List<String> permissions = new ArrayList<>();
	final Map<String, Object> profile = new HashMap<>();
	StatusCallback callback;

	public static synchronized Session getActiveSession() {
		return activeSession;
	}

	public static synchronized void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * There is no cached token, so without the login UI no session can open and null is returned.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		if (!allowLoginUI) {
			return null;
		}
		Session session = new Session();
		session.callback = callback;
		setActiveSession(session);
		activity.startActivityForResult(new Intent(ACTION_LOGIN), DEFAULT_AUTHORIZE_ACTIVITY_CODE);
		return session;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE || state != SessionState.CREATED) {
			return false;
		}
		Bundle extras = data != null ? data.getExtras() : null;
		if (resultCode == Activity.RESULT_OK && extras != null && extras.getString("id") != null) {
			for (String key : extras.keySet()) {
				profile.put(key, extras.get(key));
			}
			accessToken = "local-" + UUID.randomUUID();
			permissions.add("public_profile");
			state = SessionState.OPENED;
			if (callback != null) {
				callback.call(this, state, null);
			}
		} else {
			state = SessionState.CLOSED_LOGIN_FAILED;
			if (callback != null) {
				callback.call(this, state, new FacebookException("Log in was cancelled or failed"));
			}
		}
		return true;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public List<String> getPermissions() {
		return Collections.unmodifiableList(new ArrayList<>(permissions));
	}

	/** The stand-in's user grants every permission asked for, and the callback hears the session again. */
	public void requestNewReadPermissions(NewPermissionsRequest request) {
		for (String permission : request.permissions) {
			if (!permissions.contains(permission)) {
				permissions.add(permission);
			}
		}
		if (callback != null) {
			callback.call(this, state, null);
		}
	}

	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
		accessToken = null;
		permissions.clear();
		profile.clear();
	}
}
