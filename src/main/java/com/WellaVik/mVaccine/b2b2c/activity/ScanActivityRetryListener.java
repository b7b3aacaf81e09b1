/*
 * Dismisses the scan activity's progress dialog, stops its scanner if one exists, sets the retry
 * flag, and posts message 16 to the activity's handler.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class ScanActivityRetryListener implements DialogInterface.OnClickListener {
    public final ScanActivity activity;

    public ScanActivityRetryListener(final ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ScanActivity.getProgressDialog(activity).dismiss();

        if (ScanActivity.getScanner(activity) != null)
            ScanActivity.getScanner(activity).stop();

        // Retry is set before the message is sent, so the flag is already true when message 16 is
        // handled.
        ScanActivity.setRetry(activity, true);
        activity.handler.sendEmptyMessage(16);
    }
}
