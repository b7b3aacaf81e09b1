/*
 * For package broadcasts that carry a data URI, starts BackgroundScan with the package name from
 * that URI in the "package" extra. An add that is part of a replacement is skipped, so an update
 * triggers no scan for its add broadcast.
 */
package com.WellaVik.mVaccine.b2b2c.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.WellaVik.mVaccine.b2b2c.activity.BackgroundScan;

/**
 * 앱 설치/변경 방송을 받아 그 앱을 다시 검사한다(MVaccineHelper.startScaning 이 실행 중에 등록).
 */
public class ScanReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The && binds tighter than ||. So this returns when there is no data, or when the
		// broadcast is both replacing and an add.
		if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
			return;
		Intent scan = new Intent(context, BackgroundScan.class);
		scan.putExtra("package", intent.getData().getSchemeSpecificPart());
		// A new task flag is needed because a receiver's context is not an activity.
		scan.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(scan);
	}
}
