/*
 * Worker thread that runs one scan pass for ScanActivity under the static scanLock, with
 * CommonUtil.isRunFromScanActivity raised for the duration. It sets the engine target, and when
 * SDK or system scanning is enabled it checks for updates and connection, marks the pending flags
 * that apply and clears the list database on a cleanup request. It may then send device info and
 * pause between messages 12 and 11. Finally it calls finishScan, resets the pending flags and scan
 * state, and unlocks.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;

public final class ScanWorkerThread extends Thread {
	
	public final ScanActivity activity;
	
	public ScanWorkerThread(ScanActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		// Pending flags start false, so only conditions found in this pass can set them.
		ScanActivity.setDeviceScanPending(activity, false);
		ScanActivity.setSdkScanPending(activity, false);
		ScanActivity.setSystemScanPending(activity, false);
		
		// Held for the whole run and released at the end
		ScanActivity.scanLock.lock();
		
		CommonUtil.isRunFromScanActivity = true;
		
		// A pending target takes precedence over the default one.
		if (ScanActivity.getPendingTarget(activity) != null) {
			ScanActivity.getEngine(activity).setTarget(ScanActivity.getPendingTarget(activity));
		} else {
			ScanActivity.getEngine(activity).setTarget(ScanActivity.getDefaultTarget(activity));
		}
		
		if (ScanActivity.isSdkScanEnabled(activity) || ScanActivity.isSystemScanEnabled(activity)) {
			try {
				boolean isNeedChckUpdates = ScanActivity.getEngine(activity).checkUpdates();
				
				// Message 14 is posted when the engine is not connected, yet the flag checks below
				// still run.
				if (!ScanActivity.getEngine(activity).isConnected()) {
					activity.handler.sendEmptyMessage(14);
				}
				
				// A pending flag needs the update check to return true, that scan type enabled,
				// and that scan not yet done.
				if (isNeedChckUpdates && ScanActivity.isSdkScanEnabled(activity) && !ScanActivity.getEngine(activity).isDeviceScanDone()) {
					ScanActivity.setSdkScanPending(activity, true);
				}
				if (isNeedChckUpdates && ScanActivity.isSystemScanEnabled(activity) && !ScanActivity.getEngine(activity).isSystemScanDone()) {
					ScanActivity.setSystemScanPending(activity, true);
				}
				
				// Either cleanup request marks the device scan pending and deletes the whole list
				// database.
				if (ScanActivity.isLocalCleanup(activity) || ScanActivity.isRemoteCleanup(activity)) {
					ScanActivity.setDeviceScanPending(activity, true);
					ScanActivity.getVListDb().deleteVList();
				}
				
			} catch (Exception e) {
				// A failure is only printed; flags set before it stay set until the reset at the
				// end.
				e.printStackTrace();
			}
		}
		
		if (ScanActivity.isDeviceInfoEnabled(activity) && ScanActivity.hasDeviceInfo(activity))
			CommonUtil.sendDeviceInfo(activity.getApplicationContext(), ScanActivity.getDeviceInfo(activity));
					
		if (ScanActivity.shouldShowDone(activity)) {
			activity.handler.sendEmptyMessage(12);
			
			try {
				// One-second pause between messages 12 and 11; an interrupt is only printed and
				// message 11 is still sent.
				Thread.sleep(1000);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			
            activity.handler.sendEmptyMessage(11);
		}
		
		try {
			// finishScan failures are caught so that the reset and unlock below still run.
			ScanActivity.finishScan(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ScanActivity.setDeviceScanPending(activity, false);
		ScanActivity.setSdkScanPending(activity, false);
		ScanActivity.setSystemScanPending(activity, false);
		ScanActivity.resetScanState(activity);
		ScanActivity.scanLock.unlock();
		CommonUtil.isRunFromScanActivity = false;
	}
}
