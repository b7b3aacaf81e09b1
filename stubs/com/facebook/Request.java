// Stand-in for the Facebook SDK 3.x Request (com.facebook.Request). The "me" request answers, on
// the main looper, with the profile the session got at log in, or with no user when the session is
// not open.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.HashMap;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	public void executeAsync() {
		final GraphUser user = session != null && session.isOpened() ? new GraphUser(new HashMap<>(session.profile)) : null;
		new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(user, new Response()));
	}
}
