/*
 * Dialog button handler that closes its dialog, then ends the check activity with result code 1200
 * for its caller.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class BgRtCheckDismissListener2 implements android.content.DialogInterface.OnClickListener
{
	public final BgRtCheck check;
	
	public BgRtCheckDismissListener2(BgRtCheck bgrtcheck)
	{
		check = bgrtcheck;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		check.setResult(1200);
		check.finish();
	}
}
