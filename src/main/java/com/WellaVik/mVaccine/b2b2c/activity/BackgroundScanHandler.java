/*
 * Handler that forwards each message to the static BackgroundScanActivity.handleMessage and holds
 * the activity only through a weak reference, so a queued message does not keep the activity
 * alive.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class BackgroundScanHandler extends Handler {
	
	public final WeakReference activityRef;

	public BackgroundScanHandler(final BackgroundScanActivity activity) {

		super();
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(final Message msg) {

		final BackgroundScanActivity activity = (BackgroundScanActivity)activityRef.get();
		
		// Messages that arrive after the activity has been collected are dropped.
		if (activity != null) {
			BackgroundScanActivity.handleMessage(activity, msg);
		}
	}
}
