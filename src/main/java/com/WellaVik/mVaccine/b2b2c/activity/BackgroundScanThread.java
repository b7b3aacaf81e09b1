package com.WellaVik.mVaccine.b2b2c.activity;

public final class BackgroundScanThread extends Thread {
	
	public final BackgroundScanActivity activity;

	public BackgroundScanThread(BackgroundScanActivity activity) {
		
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		
		if (BackgroundScanActivity.getEngine(activity) != null)
			BackgroundScanActivity.getEngine(activity).start();
	}
}
