/*
 * Click handler with the same guard as ScanButtonClickListener: it starts a scan only when
 * scanning is allowed and none is running.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.view.View;

public final class ScanStartClickListener implements View.OnClickListener {
	
	public final ScanActivity activity;
	
	public ScanStartClickListener(ScanActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (ScanActivity.canScan(activity) && !ScanActivity.isScanning(activity)) {
			ScanActivity.startScan(activity);
		}
	}

}
