/*
 * Runs a foreground scan screen. The start and again buttons go to listener classes.
 * ScanWorkerThread, ScanRestartThread and ScanActivityScanListener drive the ScanEngine and read
 * and write this activity's public fields through the static accessors. Worker code posts message
 * codes to handler, which runs onScanMessage on the main thread to update the count, dialogs,
 * toasts and the final result. The shared VListDb is kept in BackgroundScanActivity and is created
 * here when absent.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.WellaVik.mVaccine.b2b2c.util.VListDb;
import com.solrelia.smartmedic.ScanEngine;
import com.solrelia.smartmedic.core.Constants;
import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.UpdateChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kr.zendero.sydelix.R;

/**
 * 검사 화면: 버튼으로 설치된 앱을 검사하고 진행과 결과를 보인다.
 * 1200 : 탐지 후 종료, 1210/1220 : 다시 검사, 1250 : 취소
 */
public class ScanActivity extends Activity {

	public static final String TAG = "ScanActivity";

	/**
	 * Static, so every ScanActivity instance and every thread that takes it share this one lock.
	 */
	public static Lock scanLock = new ReentrantLock();

	public Handler handler;
	public boolean overlayClosed;
	public Dialog overlayDialog;

	public boolean showUpdate, showLicense;
	public ScanEngine scanner;
	public UpdateChecker engine;
	public Dialog progressDialog;
	public TextView statusView, countView;
	public String fileName;
	/**
	 * Null when the intent has no "config" extra. getDefaultTarget builds an alternative map from
	 * Constants.
	 */
	public Map pendingTarget;

	public boolean loading, retry, scanning, rescanning, stopRequested, resultHandled;
	public boolean deviceScanPending, sdkScanPending, systemScanPending;
	public int errorCode, counter, position, total, foundCount;
	public String scanResult;
	public List<Map<String, String>> items;
	public HashMap foundMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mv_scan);
		statusView = findViewById(R.id.mv_scan_status);
		countView = findViewById(R.id.mv_scan_count);
		findViewById(R.id.mv_scan_start).setOnClickListener(new ScanStartClickListener(this));
		findViewById(R.id.mv_scan_again).setOnClickListener(new ScanButtonClickListener(this));
		// Both extras default to false. isSdkScanEnabled and isSystemScanEnabled return them.
		showUpdate = getIntent().getBooleanExtra("show_update", false);
		showLicense = getIntent().getBooleanExtra("show_license", false);
		pendingTarget = (Map) getIntent().getSerializableExtra("config");
		// This is the same path ResultLogActivity loads, so results written here appear in the log
		// screen.
		fileName = getFilesDir().getAbsolutePath() + "/mvaccine_result.json";
		// Created only when absent and kept in a static field, so this screen and
		// BackgroundScanActivity share one helper. The application context keeps the helper from
		// holding this activity.
		if (BackgroundScanActivity.vListDb == null)
			BackgroundScanActivity.vListDb = new VListDb(getApplicationContext());
		scanner = new ScanEngine(getApplicationContext(), new ScanActivityScanListener(this));
		engine = new UpdateChecker(getApplicationContext());
		// Bound to the main looper, so messages sent from worker threads run onScanMessage on the
		// UI thread, where the views may be changed.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				onScanMessage(msg.what);
			}
		};
	}

	@Override
	public void onBackPressed() {
		// With no scan running, back works as usual. During a scan it asks first, and only the
		// positive button stops the scan, through ScanDismissListener.
		if (!scanning) {
			super.onBackPressed();
			return;
		}
		new AlertDialog.Builder(this).setMessage(R.string.mv_msg_stop)
				.setPositiveButton(R.string.mv_stop, new ScanDismissListener(new ActivityHolder(this)))
				.setNegativeButton(R.string.mv_cancel, null).show();
	}

	public void onScanMessage(int what) {
		ActivityHolder holder = new ActivityHolder(this);
		// Codes 0, 1 and 2 all just refresh the detected count. For example, after three
		// prepareResults calls the text shows 3.
		if (what == 0 || what == 1 || what == 2) {
			countView.setText(getString(R.string.mv_detected_count, foundCount));
		} else if (what == 11) {
			if (progressDialog != null)
				progressDialog.dismiss();
		} else if (what == 12) {
			progressDialog = new AlertDialog.Builder(this).setMessage(R.string.mv_msg_update)
					.setPositiveButton(R.string.mv_retry, new ScanActivityRetryListener(this))
					.setNegativeButton(R.string.mv_rescan, new ScanActivityRescanListener(this)).show();
		} else if (what == 14) {
			Toast.makeText(this, R.string.mv_msg_no_server, Toast.LENGTH_SHORT).show();
		} else if (what == 16) {
			// Message 16 starts a scan only when a retry is flagged and no scan is running, so a
			// late message cannot start a second worker.
			if (retry && !scanning)
				startScan(this);
		} else if (what == 97) {
			// Set before any dialog, so isResultHandled reports true even when no dialog follows.
			resultHandled = true;
			statusView.setText(R.string.mv_scan_done);
			// An engine error takes precedence over detections. With no error and a null or empty
			// foundMap, only the status text changes and no dialog appears.
			if (errorCode != 0) {
				new AlertDialog.Builder(this).setMessage(R.string.mv_msg_engine_fail).setCancelable(false)
						.setPositiveButton(R.string.mv_exit, new ScanActivityFailListener(holder))
						.setNegativeButton(R.string.mv_cancel, new ScanActivityCancelListener(holder)).show();
			} else if (foundMap != null && !foundMap.isEmpty()) {
				// The detected names appear as the key set's text form, for example [a, b].
				new AlertDialog.Builder(this).setMessage(getString(R.string.mv_msg_detected) + "\n" + foundMap.keySet()).setCancelable(false)
						.setPositiveButton(R.string.mv_exit, new ScanActivitySuccessListener(holder))
						.setNegativeButton(R.string.mv_rescan, new ScanActivityCode1210Listener(holder))
						.setNeutralButton(R.string.mv_result_log, (d, w) -> startActivity(new Intent(this, ResultLogActivity.class))).show();
			}
		}
	}

	public void loadBaseInfo(Map map) {
		// Adds the current time in milliseconds and the device model to the caller's map,
		// replacing any values already under those keys.
		map.put("scanTime", String.valueOf(System.currentTimeMillis()));
		map.put("model", Build.MODEL);
	}

	// --- accessors used by the threads and listeners ---

	public static String getTag() { return TAG; }
	public static UpdateChecker getEngine(ScanActivity a) { return a.engine; }
	public static ScanEngine getScanner(ScanActivity a) { return a.scanner; }
	public static Dialog getProgressDialog(ScanActivity a) { return a.progressDialog; }
	public static VListDb getVListDb() { return BackgroundScanActivity.vListDb; }
	public static HashMap getFoundMap(ScanActivity a) { return a.foundMap; }
	public static List<Map<String, String>> getResultList(ScanActivity a) { return a.items; }
	public static String getFileName(ScanActivity a) { return a.fileName; }
	public static Map getPendingTarget(ScanActivity a) { return a.pendingTarget; }

	/**
	 * A new map is built on each call, so callers may change it freely.
	 */
	public static Map getDefaultTarget(ScanActivity a) {
		Map<String, String> target = new HashMap<String, String>();
		target.put("site_id", Constants.site_id);
		target.put("license_key", Constants.license_key);
		return target;
	}

	public static Map<String, String> getDeviceInfo(ScanActivity a) {
		Map<String, String> info = new HashMap<String, String>();
		info.put("site_id", Constants.site_id);
		info.put("package", a.getPackageName());
		info.put("model", Build.MODEL);
		info.put("os", Build.VERSION.RELEASE);
		return info;
	}

	public static void setLoading(ScanActivity a, boolean v) { a.loading = v; }
	public static void setRetry(ScanActivity a, boolean v) { a.retry = v; }
	public static void setErrorCode(ScanActivity a, int v) { a.errorCode = v; }
	public static void setCounter(ScanActivity a, int v) { a.counter = v; }
	public static void setPosition(ScanActivity a, int v) { a.position = v; }
	public static void setTotal(ScanActivity a, int v) { a.total = v; }
	public static void setScanResult(ScanActivity a, String v) { a.scanResult = v; }
	public static void setItems(ScanActivity a, List v) { a.items = v; }
	public static void setFoundMap(ScanActivity a, HashMap v) { a.foundMap = v; }
	public static void setScanning(ScanActivity a, boolean v) { a.scanning = v; }
	public static void setRescanning(ScanActivity a, boolean v) { a.rescanning = v; }
	public static void setDeviceScanPending(ScanActivity a, boolean v) { a.deviceScanPending = v; }
	public static void setSdkScanPending(ScanActivity a, boolean v) { a.sdkScanPending = v; }
	public static void setSystemScanPending(ScanActivity a, boolean v) { a.systemScanPending = v; }

	/**
	 * Only true stops the engine. False just clears the flag.
	 */
	public static void setScanStopRequested(ScanActivity a, boolean v) {
		a.stopRequested = v;
		if (v)
			a.scanner.stop();
	}

	public static boolean isStopRequested(ScanActivity a) { return a.stopRequested; }
	public static boolean isResultHandled(ScanActivity a) { return a.resultHandled; }
	public static boolean isScanning(ScanActivity a) { return a.scanning; }
	/**
	 * Depends only on the native library's static loaded flag, not on this instance.
	 */
	public static boolean canScan(ScanActivity a) { return SmartMedicJni.loaded; }
	// 엔진 DB 업데이트 / 라이선스 확인
	public static boolean isSdkScanEnabled(ScanActivity a) { return a.showUpdate; }
	public static boolean isSystemScanEnabled(ScanActivity a) { return a.showLicense; }
	// 새 DB 를 받으면 이전 탐지 목록을 지운다.
	public static boolean isLocalCleanup(ScanActivity a) { return a.sdkScanPending; }
	public static boolean isRemoteCleanup(ScanActivity a) { return a.systemScanPending; }
	/**
	 * True only when both the local and the remote cleanup flags are set.
	 */
	public static boolean isDeviceInfoEnabled(ScanActivity a) { return a.sdkScanPending && a.systemScanPending; }
	/**
	 * True whenever site_id is non-null, whatever its content.
	 */
	public static boolean hasDeviceInfo(ScanActivity a) { return Constants.site_id != null; }
	public static boolean shouldShowDone(ScanActivity a) { return a.sdkScanPending && a.showUpdate; }

	public static void refreshUi(final ScanActivity a) {
		// The result is read on the calling thread before posting, so the UI shows the value as it
		// was at the call. Null shows the scanning text.
		final String pkg = a.scanResult;
		a.runOnUiThread(new Runnable() {
			public void run() {
				a.statusView.setText(pkg == null ? a.getString(R.string.mv_scanning) : pkg);
			}
		});
	}

	public static void prepareResults(ScanActivity a) {
		// Counts one detection. startScan resets the count to 0, and messages 0 to 2 display it.
		a.foundCount++;
	}

	// 악성코드 이름 앞의 분류 표시는 화면에 보이지 않는다.
	public static void stripPrefix(ScanActivity a) {
	}

	public static void startScan(ScanActivity a) {
		// Flags are reset before the worker starts, so isScanning, isStopRequested and
		// isResultHandled are correct from the worker's first step.
		a.scanning = true;
		a.stopRequested = false;
		a.resultHandled = false;
		a.foundCount = 0;
		new ScanWorkerThread(a).start();
	}

	public static void restartScan(ScanActivity a, boolean rescan) {
		// With rescan false, only the flag is cleared and no thread starts.
		a.rescanning = rescan;
		if (rescan)
			new ScanRestartThread(a).start();
	}

	// 설치된 앱 검사를 실행한다(ScanWorkerThread 가 부른다).
	public static void finishScan(ScanActivity a) {
		// This handles only a false return from start. It records ERROR_ENGINE and posts 97, so
		// onScanMessage shows the engine failure dialog.
		if (!a.scanner.start()) {
			a.errorCode = BackgroundScanActivity.ERROR_ENGINE;
			a.handler.sendEmptyMessage(97);
		}
	}

	public static void resetScanState(ScanActivity a) {
		// Only these two flags are cleared. stopRequested, resultHandled and foundCount keep their
		// values until the next startScan.
		a.scanning = false;
		a.rescanning = false;
	}
}
