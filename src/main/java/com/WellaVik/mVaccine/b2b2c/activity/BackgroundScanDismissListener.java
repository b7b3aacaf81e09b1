/*
 * Dialog button handler that ends a background scan: it dismisses the dialog, sets result code
 * 1210, marks the activity as asked to finish, then stops the scan.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class BackgroundScanDismissListener implements DialogInterface.OnClickListener{
	
	public final BackgroundScanActivity activity;
	
	public BackgroundScanDismissListener(BackgroundScanActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(1210);
		activity.finishRequested = true;
		BackgroundScanActivity.stopScan(activity, true);
	}
}
