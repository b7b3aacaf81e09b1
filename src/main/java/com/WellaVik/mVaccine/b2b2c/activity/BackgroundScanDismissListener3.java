/*
 * Dialog button handler that closes its dialog and then turns the held scan activity's background
 * flag on.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class BackgroundScanDismissListener3 implements android.content.DialogInterface.OnClickListener
{
	public final BackgroundScanActivity activity;
	
	public BackgroundScanDismissListener3(BackgroundScanActivity backgroundscanactivity)
	{
		activity = backgroundscanactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The which argument is ignored, so every button gives the same result.
		dialog.dismiss();
		BackgroundScanActivity.setBackgroundFlag(activity, true);
	}
}
