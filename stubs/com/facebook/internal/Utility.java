// Stand-in for the Facebook SDK's internal Utility (com.facebook.internal.Utility): there is no
// Facebook server to fetch an application's settings from, so the query fetches nothing.
package com.facebook.internal;

public final class Utility {

	private Utility() {
	}

	public static void queryAppSettings(String applicationId, boolean forceRequery) {
	}
}
