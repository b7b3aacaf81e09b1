/*
 * Dismisses the scan activity's progress dialog, clears its scanning and rescanning flags, then
 * starts a ScanRestartThread.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class ScanActivityRescanListener implements DialogInterface.OnClickListener {
    public final ScanActivity activity;

    public ScanActivityRescanListener(final ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ScanActivity.getProgressDialog(activity).dismiss();

        // Both flags are cleared before the thread is started, so the new thread begins with each
        // of them false.
        ScanActivity.setScanning(activity, false);
        ScanActivity.setRescanning(activity, false);

        new ScanRestartThread(activity).start();
    }
}
