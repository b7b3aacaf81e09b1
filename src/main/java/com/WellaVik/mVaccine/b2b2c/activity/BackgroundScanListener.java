/*
 * Receives scan engine callbacks and writes their effects into BackgroundScanActivity state
 * through its static accessors. onScanError resets progress, count and current package and stores
 * its log entry in lastResult, which onScanFinished later reads to decide whether to post message
 * 97 before refreshing the engine. onDeviceScanned and onAppFound both update the shown package. A
 * device value above 41 becomes a result item that is appended and saved to the result file. A
 * found app with a non-empty name is put in the result map, and onDeviceScanned checks that map so
 * it adds no item for a package already there.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.SecondStringDecoder;
import com.WellaVik.mVaccine.b2b2c.util.StringDecoder;
import com.solrelia.smartmedic.OnScanListener;
import com.solrelia.smartmedic.VLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class BackgroundScanListener implements OnScanListener {

	/**
	 * Log entry from the most recent onScanError call; it starts empty and onScanFinished compares
	 * it with the empty string.
	 */
	public String lastResult;
	public final BackgroundScanActivity activity;
	
	public BackgroundScanListener(BackgroundScanActivity activity) {

		super();
		this.activity = activity;
		this.lastResult = "";
	}
	
	@Override
	public void onScanFinished(final String errorString) {

		BackgroundScanActivity.setScanning(this.activity, false);
		
		// Notify only when the last reported entry is empty and silent mode is off
		if (this.lastResult.equals("") && !BackgroundScanActivity.isSilentMode(this.activity)) {
			BackgroundScanActivity.getHandler(this.activity).sendEmptyMessage(97);
		}
		// The engine is refreshed whether or not message 97 was posted.
		BackgroundScanActivity.getEngine(this.activity).refresh();
	}

	@Override
	public void onDeviceScanned(String pkg, float value) {

		BackgroundScanActivity.setCurrentPackage(activity, pkg);
		BackgroundScanActivity.refreshView(activity);
		
		// Kept as text because each result item maps strings to strings; for example 42.5 becomes
		// "42.5".
		String pkgV = String.valueOf(value);
		// Values above 41 are treated as detections
		if (value > 41.0) {
			BackgroundScanActivity.notifyDetected(activity);
		
			// A null result map counts as not seen, so the item is added; a package already put in
			// the map by onAppFound is skipped.
			if (BackgroundScanActivity.getResultMap(activity) == null || !BackgroundScanActivity.getResultMap(activity).containsKey(pkg)) {
			
				// Each detection becomes one string map holding the package and value text under
				// keys produced by the decoders; loadBaseInfo fills in more fields before the item
				// is appended.
				Map<String,String> item = new HashMap<String, String>();
				item.put(SecondStringDecoder.decode(""), "");
				item.put(StringDecoder.decode(""), pkg);
				item.put(SecondStringDecoder.decode(""), pkgV);
				item.put(StringDecoder.decode(""), SecondStringDecoder.decode(""));
				activity.loadBaseInfo(item);
				BackgroundScanActivity.getResultItems(activity).add(item);
				// The whole result list, not just the new item, is handed to the file writer after
				// every addition.
				CommonUtil.localMapWritetoFile(activity.getApplicationContext(), BackgroundScanActivity.getResultItems(activity), BackgroundScanActivity.getResultFilePath(activity),false);
			}
		}
	}

	@Override
	public void onScanError(final String logEntry, final int errorCode) {

		BackgroundScanActivity.setScanning(this.activity, true);
		this.lastResult = logEntry;
		
		// Error code is recorded and progress, count and current package are reset to zero or
		// null, so the view starts clean for the next run.
		BackgroundScanActivity.setErrorCode(activity, errorCode);
		BackgroundScanActivity.setProgress(activity, 0);
		BackgroundScanActivity.setScanCount(activity, 0);
		BackgroundScanActivity.setCurrentPackage(activity, null);
		
		// An empty log entry starts a fresh result list and result map.
		if (logEntry.equals("")) {
			BackgroundScanActivity.setResultItems(activity, new ArrayList<Map<String, String>>());
			BackgroundScanActivity.setResultMap(activity, new HashMap<String, String>());
			
		} else if (logEntry.equals("") && BackgroundScanActivity.getResultItems(activity) == null) {
			BackgroundScanActivity.setResultItems(activity, new ArrayList<Map<String, String>>());
		}
	}
	
	
	@Override
	public void onAppFound(String pkg, String name) {
		BackgroundScanActivity.setCurrentPackage(activity, pkg);
		BackgroundScanActivity.refreshView(activity);
		
		// System apps are ignored, but only after the current package has already been shown.
		if (CommonUtil.isSystemApp(activity.getApplicationContext().getPackageManager(), pkg))
			return;
		
		// The method returns here only when both package and name are null.
		if (pkg == null && name == null) {
			return;
		}
		
		VLog.log(BackgroundScanActivity.getLogContext(), SecondStringDecoder.decode("") + pkg + StringDecoder.decode("") + name + SecondStringDecoder.decode(""));
		
		// A non-empty name is what marks the app as a detection.
		if (name.length() > 0) {
			BackgroundScanActivity.notifyDetected(activity); 	
			if (name.contains(StringDecoder.decode("")))
				name = name.replace(SecondStringDecoder.decode(""), "");
			
			// A row is inserted only when checkVList reports the package absent, which keeps the
			// list database free of duplicates.
			if(!BackgroundScanActivity.getVListDb().checkVList(pkg))
				BackgroundScanActivity.getVListDb().insertVList("", pkg, name, StringDecoder.decode(""));
			
			// The map is created on demand because onScanError may not have run yet; the package
			// is stored as its own key and value, so the map works as a set that onDeviceScanned
			// reads.
			if(BackgroundScanActivity.getResultMap(activity) == null)	BackgroundScanActivity.setResultMap(activity, new HashMap<String,String>());
			BackgroundScanActivity.getResultMap(activity).put(pkg,pkg);
		}
	}

	@Override
	public void onScanStateChanged(boolean isRunning) {
		// The isRunning value is not passed on; message 2 is posted for every state change.
		BackgroundScanActivity.getHandler(activity).sendEmptyMessage(2);
	}
}
