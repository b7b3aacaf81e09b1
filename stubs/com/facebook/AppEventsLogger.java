// Stand-in for the Facebook SDK 3.x AppEventsLogger (com.facebook.AppEventsLogger). The app's
// app.analytics classes reach into its inner parts under their short names: the lock i, the map c
// of pending events per access key b_2 (application id in field b), a flush a(d_2) and the flush
// answer b(...). Nothing in the app logs an event, and there is no Facebook server, so the map stays
// empty, a flush drops what it holds and an answer changes nothing.
package com.facebook;

import java.util.HashMap;
import java.util.Map;

public class AppEventsLogger {

	public enum FlushBehavior {
		AUTO,
		EXPLICIT_ONLY
	}

	/** Key of one application's pending events. */
	public static class b_2 {
		public String b;
	}

	/** Why a flush runs. */
	public enum d_2 {
		TIMER
	}

	/** Pending events of one key. */
	public static class h_2 {
	}

	/** Events stored between runs. */
	public static class f_2 {
	}

	public static final Object i = new Object();
	public static final Map<b_2, h_2> c = new HashMap<>();

	private static FlushBehavior flushBehavior = FlushBehavior.AUTO;

	public static FlushBehavior getFlushBehavior() {
		return flushBehavior;
	}

	public static void a(d_2 reason) {
		synchronized (i) {
			c.clear();
		}
	}

	public static void b(b_2 accessKey, Request request, Response response, h_2 sessionState, f_2 persistence) {
	}
}
