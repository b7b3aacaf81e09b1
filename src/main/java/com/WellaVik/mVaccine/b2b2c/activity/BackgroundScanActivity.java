/*
 * Runs a background security check. onCreate reads the options from the intent extras, builds the
 * handler, the scan engine and the update checker, and starts a BackgroundScanThread. The thread,
 * the handler and the engine listener reach this activity's state through the static accessors and
 * setters, so most fields are shared between a worker thread and the UI thread. verify and
 * performScan record rooting, engine errors and detections and post message 97. handleMessage
 * turns message 97 into the rooting screen, a warning dialog or an immediate 1210 result.
 * finishScan posts an optional notification and ends with 1000, unless the activity is already
 * finishing.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.NotificationUtil;
import com.WellaVik.mVaccine.b2b2c.util.VListDb;
import com.solrelia.smartmedic.ScanEngine;
import com.solrelia.smartmedic.VLog;
import com.solrelia.smartmedic.core.Constants;
import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.UpdateChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kr.zendero.sydelix.R;

/**
 * 백그라운드 검사: 루팅 검사와 설치된 앱 검사를 하고 결과 코드로 끝난다.
 * 1000 : 이상 없음, 1210 : 탐지(경고 창에서 종료), BgRtCheck 의 결과 코드 : 루팅 단말
 */
public class BackgroundScanActivity extends Activity {

	public static final String TAG = "BackgroundScanActivity";
	/**
	 * Request code for the BgRtCheck screen; onActivityResult passes that screen's result code on
	 * as this activity's result and finishes.
	 */
	public static final int REQUEST_ROOTING = 1;
	/**
	 * Stored in errorCode when a package scan ran without the native library loaded; both
	 * performScan and message 97 treat this as a failed check.
	 */
	public static final int ERROR_ENGINE = -1;

	/**
	 * Static, so one lock is shared by every instance of this activity in the process.
	 */
	public static Lock scanLock = new ReentrantLock();
	/**
	 * Created once from the application context and kept across later instances.
	 */
	public static VListDb vListDb;

	/**
	 * While true, finishScan does not set 1000 and message 97 is ignored.
	 */
	public boolean finishRequested = false;
	public boolean finishOnSuccess = false;

	// 옵션(MVaccineHelper.startVaccineForResult 의 extra)
	public boolean useBlackAppCheck, scanRooting, scanPackage, rootingExitApp;
	public boolean showUpdate, showLicense, showNotify, showWarning, showScanUi, notifyClearable;

	public Handler handler;
	public ScanEngine engine;
	public UpdateChecker helper;
	public Dialog dialog;
	public NotificationManager notificationManager;
	public TextView statusView;
	public String resultFilePath;
	public Map savedConfig;

	public boolean scanning, silentMode, rooted, resultShown, backgroundFlag;
	/**
	 * silentMode holds the quick argument of the last performScan; isSilentMode also counts
	 * show_warning off as silent.
	 */
	public boolean vListCleared, firstFlagged, secondFlagged;
	public String currentPackage;
	/**
	 * Filled by CommonUtil.checkRooting; element 0 goes to BgRtCheck as the package extra.
	 */
	public String[] rootPackage = new String[2];
	/**
	 * errorCode is not reset between runs, so ERROR_ENGINE from one run keeps later performScan
	 * results unclean.
	 */
	public int errorCode, progress, scanCount, detectedCount;
	public List<Map<String, String>> resultItems;
	public HashMap<String, String> resultMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		useBlackAppCheck = i.getBooleanExtra("useBlackAppCheck", false);
		// The rooting check, the package scan and the warning dialog default to on, as do
		// clearable notifications; the other options default to off.
		scanRooting = i.getBooleanExtra("scan_rooting", true);
		scanPackage = i.getBooleanExtra("scan_package", true);
		rootingExitApp = i.getBooleanExtra("rootingexitapp", false);
		showUpdate = i.getBooleanExtra("show_update", false);
		showLicense = i.getBooleanExtra("show_license", false);
		showNotify = i.getBooleanExtra("show_notify", false);
		showWarning = i.getBooleanExtra("show_warning", true);
		showScanUi = i.getBooleanExtra("show_scan_ui", false);
		notifyClearable = i.getBooleanExtra("notifyClearable", true);
		// Stored process-wide as 1 or 0; finishOnSuccess below is derived from it.
		Global.bBackgroundScan = i.getBooleanExtra("backgroundScan", false) ? 1 : 0;
		// 경고를 띄우지 않는 백그라운드 검사는 바로 돌아가고 결과는 알림으로 알린다.
		finishOnSuccess = Global.bBackgroundScan == 1 && !showWarning;
		// Null when the caller sent no config extra; getSavedConfig hands it out as it is.
		savedConfig = (Map) i.getSerializableExtra("config");

		// Without show_scan_ui no layout is set and statusView stays null, which refreshView
		// checks before using it.
		if (showScanUi) {
			setContentView(R.layout.mv_background_scan);
			statusView = findViewById(R.id.mv_scan_status);
		}
		if (vListDb == null)
			vListDb = new VListDb(getApplicationContext());
		resultFilePath = getFilesDir().getAbsolutePath() + "/mvaccine_result.json";
		// The handler and the engine listener exist before the thread starts, so getHandler and
		// getEngine already return them.
		handler = new BackgroundScanHandler(this);
		engine = new ScanEngine(getApplicationContext(), new BackgroundScanListener(this));
		helper = new UpdateChecker(getApplicationContext());
		new BackgroundScanThread(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ROOTING) {
			setResult(resultCode);
			finish();
		}
	}

	/**
	 * Adds the current time in milliseconds as text and the device model, replacing any earlier
	 * values under those keys.
	 */
	public void loadBaseInfo(Map item) {
		item.put("scanTime", String.valueOf(System.currentTimeMillis()));
		item.put("model", Build.MODEL);
	}

	// --- accessors used by the thread, handler and listeners ---

	public static String getTag() { return TAG; }
	public static String logTag() { return TAG; }
	public static String getLogContext() { return TAG; }
	public static VListDb getVListDb() { return vListDb; }
	public static UpdateChecker getHelper(BackgroundScanActivity a) { return a.helper; }
	public static ScanEngine getEngine(BackgroundScanActivity a) { return a.engine; }
	public static ScanEngine getScanner(BackgroundScanActivity a) { return a.engine; }
	public static Handler getHandler(BackgroundScanActivity a) { return a.handler; }
	public static Dialog getDialog(BackgroundScanActivity a) { return a.dialog; }
	public static HashMap<String, String> getResultMap(BackgroundScanActivity a) { return a.resultMap; }
	public static List<Map<String, String>> getResultItems(BackgroundScanActivity a) { return a.resultItems; }
	public static String getResultFilePath(BackgroundScanActivity a) { return a.resultFilePath; }
	public static Map getSavedConfig(BackgroundScanActivity a) { return a.savedConfig; }
	/**
	 * Read from the intent on every call; null if the caller sent no key.
	 */
	public static String getKey(BackgroundScanActivity a) { return a.getIntent().getStringExtra("key"); }
	public static NotificationManager getNotificationManager(BackgroundScanActivity a) { return a.notificationManager; }

	/**
	 * Builds a new map on each call, so a caller may change it without touching any shared state.
	 */
	public static Map getDefaultConfig(BackgroundScanActivity a) {
		Map<String, String> config = new HashMap<String, String>();
		config.put("site_id", Constants.site_id);
		config.put("license_key", Constants.license_key);
		return config;
	}

	public static Map<String, String> getDeviceInfo(BackgroundScanActivity a) {
		Map<String, String> info = new HashMap<String, String>();
		info.put("site_id", Constants.site_id);
		info.put("package", a.getPackageName());
		info.put("model", Build.MODEL);
		info.put("os", Build.VERSION.RELEASE);
		return info;
	}

	public static void setScanning(BackgroundScanActivity a, boolean v) { a.scanning = v; }
	public static void setCurrentPackage(BackgroundScanActivity a, String v) { a.currentPackage = v; }
	public static void setErrorCode(BackgroundScanActivity a, int v) { a.errorCode = v; }
	public static void setProgress(BackgroundScanActivity a, int v) { a.progress = v; }
	public static void setScanCount(BackgroundScanActivity a, int v) { a.scanCount = v; }
	public static void setResultItems(BackgroundScanActivity a, List<Map<String, String>> v) { a.resultItems = v; }
	public static void setResultMap(BackgroundScanActivity a, HashMap<String, String> v) { a.resultMap = v; }
	public static void setVListCleared(BackgroundScanActivity a, boolean v) { a.vListCleared = v; }
	public static void setFirstFlagged(BackgroundScanActivity a, boolean v) { a.firstFlagged = v; }
	public static void setSecondFlagged(BackgroundScanActivity a, boolean v) { a.secondFlagged = v; }
	public static void setBackgroundFlag(BackgroundScanActivity a, boolean v) { a.backgroundFlag = v; }
	public static void setNotificationManager(BackgroundScanActivity a, NotificationManager v) { a.notificationManager = v; }

	/**
	 * Silent when the last performScan was quick or when warnings are off.
	 */
	public static boolean isSilentMode(BackgroundScanActivity a) { return a.silentMode || !a.showWarning; }
	// 첫째 확인: 엔진 DB 업데이트, 둘째 확인: 라이선스
	public static boolean isFirstCheckEnabled(BackgroundScanActivity a) { return a.showUpdate; }
	public static boolean isSecondCheckEnabled(BackgroundScanActivity a) { return a.showLicense; }
	public static boolean isFirstFlagged(BackgroundScanActivity a) { return a.firstFlagged; }
	public static boolean isSecondFlagged(BackgroundScanActivity a) { return a.secondFlagged; }
	// 새 DB 를 받으면 이전 탐지 목록을 지운다.
	public static boolean isFirstResetRequested(BackgroundScanActivity a) { return a.firstFlagged; }
	public static boolean isSecondResetRequested(BackgroundScanActivity a) { return a.secondFlagged; }
	/**
	 * Only true when the DB update check is enabled and its flag has been raised.
	 */
	public static boolean needsDelay(BackgroundScanActivity a) { return a.firstFlagged && a.showUpdate; }

	public static void notifyDetected(BackgroundScanActivity a) {
		a.detectedCount++;
	}

	public static void refreshView(final BackgroundScanActivity a) {
		// Without the scan UI there is no status view to update.
		if (a.statusView == null)
			return;
		// The package is read now on the calling thread, so the text shows the package that was
		// current at call time even if it changes before the Runnable runs.
		final String pkg = a.currentPackage;
		a.runOnUiThread(new Runnable() {
			public void run() {
				// A null package shows the generic scanning text in place of a name.
				a.statusView.setText(pkg == null ? a.getString(R.string.mv_scanning) : pkg);
			}
		});
	}

	// 루팅 검사(scan_rooting). 루팅 단말이면 quiet 가 아닐 때 결과를 띄운다.
	public static void verify(BackgroundScanActivity a, boolean quiet) {
		if (!a.scanRooting)
			return;
		// Written as "1".equals, so a null answer counts as not rooted; any text other than
		// exactly "1" also counts as not rooted.
		a.rooted = "1".equals(CommonUtil.checkRooting(a.getApplicationContext(), a.useBlackAppCheck, a.rootPackage));
		// Message 97 makes handleMessage show the rooting result on the UI thread.
		if (a.rooted && !quiet)
			a.handler.sendEmptyMessage(97);
	}

	// 설치된 앱 검사(scan_package). 엔진이 돌았고 루팅도 탐지도 없으면 true. quick 이면 경고 없이 검사한다.
	public static boolean performScan(BackgroundScanActivity a, boolean quick) {
		// A quick run checks rooting with quiet set and skips the post below, so it posts no
		// message and only returns the verdict.
		if (quick)
			verify(a, true);
		a.silentMode = quick;
		// Cleared first, so only a map set during this run counts against it.
		a.resultMap = null;
		if (a.scanPackage) {
			new BackgroundScanThread(a).startEngine();
			if (!SmartMedicJni.loaded)
				a.errorCode = ERROR_ENGINE;
		}
		// All three must hold. For example, with scan_package off, an unrooted device and no
		// earlier engine error, the result is true without any app being scanned.
		boolean clean = a.errorCode != ERROR_ENGINE && !a.rooted && (a.resultMap == null || a.resultMap.isEmpty());
		if (!clean && !quick)
			a.handler.sendEmptyMessage(97);
		return clean;
	}

	// 검사 완료: 알림을 띄우고 1000 으로 끝난다.
	public static void finishScan(BackgroundScanActivity a) {
		if (a.showNotify) {
			// NotificationUtil 은 숨은 서비스 이름으로 NotificationManager 를 찾아 여기서는 알림을 못 띄운다.
			try {
				// A runtime failure while posting the notification is only logged, so the finish
				// below still runs.
				Intent i = new Intent(a, ResultLogActivity.class);
				// Tapping the notification opens ResultLogActivity; FLAG_IMMUTABLE marks the
				// intent as unchangeable, as newer Android versions require the mutability to be
				// stated.
				PendingIntent pi = PendingIntent.getActivity(a, 0, i, PendingIntent.FLAG_IMMUTABLE);
				a.notificationManager = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
				// Id 12345 is one of the two ids that BackgroundScan.onScanSuccess cancels.
				a.notificationManager.notify(12345, NotificationUtil.createNotification(a, pi, a.getString(R.string.mv_app_name),
						a.getString(R.string.mv_scan_done), a.getString(R.string.mv_scan_done), R.mipmap.ic_launcher, a.notifyClearable, false));
			} catch (RuntimeException e) {
				VLog.log(TAG, String.valueOf(e));
			}
		}
		// Skipped when the activity is already finishing, so a result set earlier, such as 1210 or
		// the rooting screen's result, is not replaced with 1000.
		if (!a.finishRequested && !a.isFinishing()) {
			a.setResult(1000);
			a.finish();
		}
	}

	public static void stopScan(BackgroundScanActivity a, boolean finish) {
		a.engine.stop();
		if (finish)
			a.finish();
	}

	public static void handleMessage(BackgroundScanActivity a, Message msg) {
		if (msg.what == 2 || msg.what == 12) {
			refreshView(a);
		} else if (msg.what == 97) {
			// resultShown makes message 97 act only once per activity, even when more than one
			// post arrives.
			if (a.resultShown || a.finishRequested)
				return;
			// Rooting with rootingexitapp hands over to BgRtCheck, and onActivityResult passes
			// that screen's result on.
			if (a.rooted && a.rootingExitApp) {
				a.resultShown = true;
				Intent i = new Intent(a, BgRtCheck.class);
				i.putExtra("package", a.rootPackage[0]);
				a.startActivityForResult(i, REQUEST_ROOTING);
			} else if (a.rooted || a.errorCode == ERROR_ENGINE || (a.resultMap != null && !a.resultMap.isEmpty())) {
				a.resultShown = true;
				// For example, a detected app with show_warning off ends with 1210 and no dialog.
				if (!a.showWarning) {
					a.setResult(1210);
					a.finish();
					return;
				}
				// An engine failure takes precedence over rooting, and rooting over detections;
				// the detection text lists the result map's keys as a bracketed list.
				String message = a.errorCode == ERROR_ENGINE ? a.getString(R.string.mv_msg_engine_fail)
						: a.rooted ? a.getString(R.string.mv_msg_rooting)
						: a.getString(R.string.mv_msg_detected) + "\n" + new ArrayList<String>(a.resultMap.keySet());
				// Not cancelable, so a back press does not close it; its only button is the exit
				// button.
				a.dialog = new AlertDialog.Builder(a).setTitle(R.string.mv_app_name).setMessage(message).setCancelable(false)
						.setPositiveButton(R.string.mv_exit, new BackgroundScanDismissListener(a)).create();
				a.dialog.show();
			}
		}
	}
}
