/*
 * Exit button handler for the result log screen. It sets result code 1230 in the alert state or
 * 1100 otherwise, and finishes the activity. Then, unless the log state equals the decoded value,
 * it shows either the start notification or the result log notification.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.NotificationManager;
import android.content.DialogInterface;

import com.WellaVik.mVaccine.b2b2c.ThirdStringDecoder;
import com.WellaVik.mVaccine.b2b2c.util.FourthStringDecoder;

public final class ResultLogExitDialogListener implements DialogInterface.OnClickListener{
	
	public final ResultLogActivity activity;
	
	public ResultLogExitDialogListener(ResultLogActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ResultLogActivity.setResultCode(activity, ResultLogActivity.isAlertState(activity) ? 1230 : 1100);
		activity.finish();
		if(!ThirdStringDecoder.decode("").equals(ResultLogActivity.getLogState(activity))){
			// The start notification is used only when there are no result items and the activity
			// reports it as needed; in every other case the result log notification is posted.
			if(ResultLogActivity.getResultItems(activity).size() < 1 && ResultLogActivity.isStartNotificationNeeded(activity)){
				activity.runStartNotification();
			}else{
				activity.runResultLogNotification();
				// The notification manager is looked up by a decoded service name, cast, and
				// stored on the activity.
				ResultLogActivity.setNotificationManager(activity, (NotificationManager) activity.getSystemService(FourthStringDecoder.decode("")));
				if(ThirdStringDecoder.decode("").equals(ResultLogActivity.getLogState(activity))){
					ResultLogActivity.getNotificationManager(activity).cancel(123456);
				}
			}
		}
	}
}
