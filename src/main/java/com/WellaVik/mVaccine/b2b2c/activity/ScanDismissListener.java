/*
 * Dialog button handler that dismisses the dialog and sets the scan stop request on the activity
 * held by the ActivityHolder, without stopping anything directly.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class ScanDismissListener implements DialogInterface.OnClickListener{
	
	public final ActivityHolder holder;
	
	public ScanDismissListener(ActivityHolder holder) {
		super();
		this.holder = holder;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ScanActivity.setScanStopRequested(holder.activity, true);
	}
}
