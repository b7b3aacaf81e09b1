// Stand-in for Google's App Indexing API (com.google.android.gms.appindexing.AppIndex), which is
// deprecated and needs the Play services app.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

	public static final Api<Void> API = new Api<>("AppIndex.API");

	public static final AppIndexApi AppIndexApi = new AppIndexApi();

	private AppIndex() {
	}
}
