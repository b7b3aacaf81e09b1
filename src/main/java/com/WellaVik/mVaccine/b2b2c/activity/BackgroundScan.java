/*
 * Scans one app's APK with the native engine when the activity starts. A clean result broadcasts
 * 1000 and closes at once. An engine failure or a detection instead shows a non-cancelable dialog
 * whose buttons are handled by separate listener classes, and any dismissal of that dialog
 * finishes the activity. Results go out through setResultAndBroadcasting, and the two static
 * helpers do that work for the listeners.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.solrelia.smartmedic.core.SmartMedicJni;

import kr.zendero.sydelix.R;

/**
 * 설치/변경된 앱 하나를 다시 검사한다(ScanReceiver 가 시작). 결과 코드를 FIRE 방송으로 알린다.
 * 1000 : 이상 없음, 1200 : 악성 앱(앱 종료), 1210 : 검사 실패, 1220 : 악성 앱(무시), 1250 : 취소
 */
public class BackgroundScan extends Activity {

	public static final String TAG = "BackgroundScan";

	public String packageName;
	public String virusName = "";
	public SmartMedicJni jni;
	public AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packageName = getIntent().getStringExtra("package");
		jni = new SmartMedicJni(getApplicationContext(), null);
		String apk = "";
		try {
			// If the package is not installed, the trace is printed and apk stays empty, so the
			// engine is given an empty path.
			apk = getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.mv_app_name).setCancelable(false);
		// Only a loaded native library can scan; otherwise virusName stays empty and the
		// engine-failure dialog is built below.
		if (SmartMedicJni.loaded)
			virusName = jni.checkFilePath(apk, packageName);
		if (!SmartMedicJni.loaded) {
			builder.setMessage(R.string.mv_msg_engine_fail)
					.setPositiveButton(R.string.mv_exit, new BackgroundScanFailListener(this))
					.setNegativeButton(R.string.mv_cancel, new BackgroundScanCancelListener(this));
		} else if (virusName != null && virusName.length() > 0) {
			builder.setMessage(getString(R.string.mv_msg_detected) + "\n" + packageName + " (" + virusName + ")")
					.setPositiveButton(R.string.mv_exit, new BackgroundScanSuccessListener(this))
					.setNegativeButton(R.string.mv_ignore, new BackgroundScanDialogListener(this))
					.setNeutralButton(R.string.mv_stop, new BackgroundScanStopListener(this));
		} else {
			// A clean scan needs no dialog, so the activity reports and ends before one is built.
			setResultAndBroadcasting(1000);
			finish();
			return;
		}
		dialog = builder.create();
		// The activity ends whichever way the dialog closes.
		dialog.setOnDismissListener(d -> finish());
		dialog.show();
	}

	// 결과 코드를 두고 <패키지>.mVaccine.FIRE 방송을 보낸다(FireReceiver 가 받는다).
	public void setResultAndBroadcasting(int code) {
		// The activity result only reaches a caller that started it for a result; FireReceiver
		// reads the broadcast instead.
		setResult(code);
		Intent i = new Intent(getPackageName() + ".mVaccine.FIRE");
		// Limiting the broadcast to this app's own package keeps other apps from receiving it.
		i.setPackage(getPackageName());
		i.putExtra("resultCode", code);
		i.putExtra("package", packageName);
		i.putExtra("virusName", virusName);
		sendBroadcast(i);
	}

	// 검사 중지: 취소로 끝난다.
	public static void stopScanning(BackgroundScan scan) {
		scan.jni.cancelCheck();
		scan.setResultAndBroadcasting(1250);
		scan.finish();
	}

	// 앱 종료를 고른 뒤: 검사 알림을 지운다.
	public static void onScanSuccess(BackgroundScan scan) {
		NotificationManager nm = (NotificationManager) scan.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both scan notification ids are removed; 12345 is the id
		// BackgroundScanActivity.finishScan posts under.
		nm.cancel(12345);
		nm.cancel(123456);
	}
}
