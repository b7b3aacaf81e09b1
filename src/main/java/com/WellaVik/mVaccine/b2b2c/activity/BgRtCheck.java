/*
 * Shows an alert about a rooted device that cannot be cancelled, adding the package name from the
 * "package" extra on a second line when one is present. Its only button passes control to
 * BgRtCheckDismissListener. closeNotifiationBar closes system dialogs by broadcast.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import kr.zendero.sydelix.R;

/**
 * 루팅 단말 안내 창. 1210 으로 끝난다(BackgroundScanActivity 가 결과를 넘긴다).
 */
public class BgRtCheck extends Activity {

	public AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String pkg = getIntent().getStringExtra("package");
		String message = getString(R.string.mv_msg_rooting) + (pkg == null ? "" : "\n" + pkg);
		dialog = new AlertDialog.Builder(this).setTitle(R.string.mv_app_name).setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.mv_exit, new BgRtCheckDismissListener(this)).create();
		dialog.show();
	}

	// 알림창(상태 표시줄)을 닫는다.
	public void closeNotifiationBar() {
		try {
			// The platform may refuse this broadcast with a SecurityException, which is printed
			// and swallowed so the caller keeps running.
			sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
