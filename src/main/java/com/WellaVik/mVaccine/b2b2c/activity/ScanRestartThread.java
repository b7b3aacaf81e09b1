/*
 * Stops the current scanner if there is one and marks the activity as scanning. It then runs a
 * ScanWorkerThread's run body on this same thread instead of starting another thread.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

// 진행 중인 검사가 끝나기를 기다렸다가 다시 검사한다.
public final class ScanRestartThread extends Thread {

	public final ScanActivity activity;

	public ScanRestartThread(ScanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (ScanActivity.getScanner(activity) != null)
			ScanActivity.getScanner(activity).stop();
		ScanActivity.setScanning(activity, true);
		new ScanWorkerThread(activity).run();
	}
}
