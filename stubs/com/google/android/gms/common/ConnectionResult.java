// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common): the outcome
// of a failed connection. The GoogleApiClient stand-in never fails to connect, so no result carries
// a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

	public boolean hasResolution() {
		return false;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
	}
}
