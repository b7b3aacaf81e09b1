/*
 * Dialog button handler that dismisses the activity's stored dialog rather than the one passed in.
 * Unless the log state equals the decoded value, it then posts the result log notification and
 * stores the notification manager on the activity.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.NotificationManager;
import android.content.DialogInterface;

import com.WellaVik.mVaccine.b2b2c.ThirdStringDecoder;
import com.app.integrity.Checker;

public final class ResultLogNotificationDialogListener implements
		DialogInterface.OnClickListener{
	
	public final ResultLogActivity activity;
	
	public ResultLogNotificationDialogListener(ResultLogActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ResultLogActivity.getDialog(activity).dismiss();
		if(!Checker.decode("").equals(ResultLogActivity.getLogState(activity))){
			activity.runResultLogNotification();
			// The service name passed to getSystemService comes from a decoder, and the result is
			// cast to NotificationManager before it is stored.
			ResultLogActivity.setNotificationManager(activity, (NotificationManager) activity.getSystemService(ThirdStringDecoder.decode("")));
			if(Checker.decode("").equals(ResultLogActivity.getLogState(activity))){
				ResultLogActivity.getNotificationManager(activity).cancel(12345);
			}
		}
	}
}
