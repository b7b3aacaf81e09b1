// Stand-in for Google Play services' ResolvableApiException (com.google.android.gms.common.api): a
// failure the user can fix on the screen its resolution Intent opens.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {

	private final Intent resolution;

	public ResolvableApiException(Status status, Intent resolution) {
		super(status);
		this.resolution = resolution;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		activity.startActivityForResult(resolution, requestCode);
	}
}
