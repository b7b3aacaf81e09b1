/*
 * Dialog button handler that dismisses the dialog, then sets result code 1200 on the holder's
 * activity and finishes it.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class ScanFinishDialogListener implements DialogInterface.OnClickListener{
	
	public final ActivityHolder holder;
	
	public ScanFinishDialogListener(ActivityHolder holder) {
		super();
		this.holder = holder;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		holder.activity.setResult(1200);
		holder.activity.finish();
	}
}
