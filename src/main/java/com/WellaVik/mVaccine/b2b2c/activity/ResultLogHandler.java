/*
 * Handler for the result log screen that reacts only to message 20, by looking up the notification
 * manager and cancelling notifications 12345 and 123456; other messages are ignored.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.Message;

import com.WellaVik.mVaccine.b2b2c.util.StringDecoder;

public final class ResultLogHandler extends Handler {
	
	public final ResultLogActivity activity;
	
	public ResultLogHandler(ResultLogActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 20){
			ResultLogActivity.setNotificationManager(activity, (NotificationManager) activity.getSystemService(StringDecoder.decode("")));
			// The lookup result is stored before this check, so a null manager is kept on the
			// activity but never used here.
			if(ResultLogActivity.getNotificationManager(activity) != null){
				ResultLogActivity.getNotificationManager(activity).cancel(12345);
				ResultLogActivity.getNotificationManager(activity).cancel(123456);
			}
		}
	}
}
