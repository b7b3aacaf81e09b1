/*
 * Exit button handler that closes the notification bar and the dialog, sets result code 1200,
 * finishes the BgRtCheck activity and moves its task to the back, then kills the app's own
 * process.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class ExitDialogListener implements DialogInterface.OnClickListener{
	public final BgRtCheck check;
	public ExitDialogListener(BgRtCheck check){
		super();
		this.check = check;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		check.closeNotifiationBar();
		dialog.dismiss();
		check.setResult(1200);
		check.finish();
		check.moveTaskToBack(true);
		check.finish();
		// Killing the process is the final step; nothing queued after this click will run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
