/*
 * Loads the saved scan result list from mvaccine_result.json in the app's files directory and
 * shows it through ResultLogAdapter. The close button asks whether to exit or to notify, and hands
 * each choice to its own listener class. A ResultLogHandler made in onCreate gets message 20 at
 * once. The static accessors give those helper classes the intent extras and fields. notify posts
 * a notification whose tap reopens this activity.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.NotificationUtil;
import com.solrelia.smartmedic.VLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import kr.zendero.sydelix.R;

/**
 * 검사 결과 기록: 탐지된 앱 목록. 닫으면 1230(탐지 있음) 또는 1100 으로 끝난다.
 */
public class ResultLogActivity extends Activity {

	public static final String TAG = "ResultLogActivity";

	public Dialog dialog;
	public Handler handler;
	public NotificationManager notificationManager;
	public List<Map<String, String>> resultItems;
	public ResultLogAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mv_result_log);
		// A missing or unreadable file gives an empty list, so resultItems is never null after
		// this line.
		resultItems = CommonUtil.localFileToMapList(getFilesDir().getAbsolutePath() + "/mvaccine_result.json");
		adapter = new ResultLogAdapter(this, this, R.layout.mv_result_item, resultItems);
		((ListView) findViewById(R.id.mv_result_list)).setAdapter(adapter);
		findViewById(R.id.mv_result_close).setOnClickListener(v -> {
			dialog = new AlertDialog.Builder(this).setMessage(R.string.mv_msg_close_log)
					.setPositiveButton(R.string.mv_exit, new ResultLogExitDialogListener(this))
					.setNegativeButton(R.string.mv_notify, new ResultLogNotificationDialogListener(this)).create();
			dialog.show();
		});
		handler = new ResultLogHandler(this);
		// 기록을 열었으니 검사 알림을 지운다.
		handler.sendEmptyMessage(20);
	}

	public int getResourceId(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	public void runResultLogNotification() {
		// This uses a different id from runStartNotification, so both can show at once. The count
		// is the number of entries loaded in onCreate, for example 2 gives the detected-count text
		// with 2.
		notify(123456, getString(R.string.mv_detected_count, resultItems.size()));
	}

	public void runStartNotification() {
		notify(12345, getString(R.string.mv_scan_done));
	}

	// NotificationUtil 은 숨은 서비스 이름으로 NotificationManager 를 찾아 여기서는 알림을 못 띄운다.
	public void notify(int id, String text) {
		try {
			// Request code 0 with the same intent means repeated calls reuse one PendingIntent.
			// The immutability flag is required on recent platform releases.
			PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, ResultLogActivity.class), PendingIntent.FLAG_IMMUTABLE);
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id,
					NotificationUtil.createNotification(this, pi, getString(R.string.mv_app_name), text, text, R.mipmap.ic_launcher, true, false));
		} catch (RuntimeException e) {
			// A RuntimeException from building or posting the notification is only logged, so a
			// failed notification never ends the activity.
			VLog.log(TAG, String.valueOf(e));
		}
	}

	public static String logTag() { return TAG; }
	public static Dialog getDialog(ResultLogActivity a) { return a.dialog; }
	public static String getLogState(ResultLogActivity a) { return a.getIntent().getStringExtra("log_state"); }
	/**
	 * True when at least one entry was loaded from the result file.
	 */
	public static boolean isAlertState(ResultLogActivity a) { return !a.resultItems.isEmpty(); }
	public static boolean isStartNotificationNeeded(ResultLogActivity a) { return a.getIntent().getBooleanExtra("show_notify", false); }
	public static void setResultCode(ResultLogActivity a, int code) { a.setResult(code); }
	public static List<Map<String, String>> getResultItems(ResultLogActivity a) { return a.resultItems; }
	/**
	 * This stays null until setNotificationManager is called. notify looks up its own manager and
	 * does not read this field.
	 */
	public static NotificationManager getNotificationManager(ResultLogActivity a) { return a.notificationManager; }
	public static void setNotificationManager(ResultLogActivity a, NotificationManager nm) { a.notificationManager = nm; }

	// 클래스 경로의 그림 파일을 읽는다. 없으면 null
	public static Drawable loadDrawable(Class c, String name) {
		InputStream in = c.getResourceAsStream(name);
		if (in == null) return null;
		try {
			// The finally block closes the stream whether decoding returns or throws.
			return Drawable.createFromStream(in, name);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// A failure to close is logged and the decoded drawable is still returned.
				VLog.log(TAG, String.valueOf(e));
			}
		}
	}
}
