/*
 * Dialog button handler that ends the scan activity with result code 1100. If a decoded string
 * equals the activity's key, it also cancels two notifications by id. In debug builds it first
 * builds a message from CommonUtil.isRun.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.NotificationManager;
import android.content.DialogInterface;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.FourthStringDecoder;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.app.integrity.Checker;

public final class BackgroundScanExitListener implements android.content.DialogInterface.OnClickListener
{
	public final BackgroundScanActivity activity;
	
	public BackgroundScanExitListener(BackgroundScanActivity backgroundscanactivity)
	{
		activity = backgroundscanactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The result code is set before finish() so the caller receives 1100.
		activity.setResult(1100);
		if(Global.debug)
		{
			BackgroundScanActivity.logTag();
			(new StringBuilder(Checker.decode(""))).append(CommonUtil.isRun).toString();
		}
		activity.finish();
		// The notification manager is fetched and stored on the activity only when the key
		// matches, then used for both cancels.
		if (FourthStringDecoder.decode("").equals(BackgroundScanActivity.getKey(activity)))
		{
			BackgroundScanActivity.setNotificationManager(activity, (NotificationManager)activity.getSystemService(Checker.decode("")));
			// The two ids, 0x3039 and 0x1e240 (12345 and 123456), are cancelled one after the
			// other.
			BackgroundScanActivity.getNotificationManager(activity).cancel(0x3039);
			BackgroundScanActivity.getNotificationManager(activity).cancel(0x1e240);
		}
	}
}
