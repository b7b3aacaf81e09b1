/*
 * Dialog button handler that closes the dialog and reports result code 1220 through the scan
 * object's result-and-broadcast method.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class BackgroundScanDialogListener implements DialogInterface.OnClickListener{
	public final BackgroundScan scan;
	public BackgroundScanDialogListener(BackgroundScan scan) {
		super();
		this.scan = scan;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		scan.setResultAndBroadcasting(1220);
	}
}
