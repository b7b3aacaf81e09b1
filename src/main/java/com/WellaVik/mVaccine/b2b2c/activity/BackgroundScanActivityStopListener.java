/*
 * Handles a button on the background scan activity's dialog. It dismisses that activity's dialog,
 * stops its scanner when one exists, and posts message 97 to the activity's handler.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class BackgroundScanActivityStopListener implements DialogInterface.OnClickListener {
    public final BackgroundScanActivity activity;

    public BackgroundScanActivityStopListener(final BackgroundScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        BackgroundScanActivity.getDialog(activity).dismiss();

        // The scanner may not have been created yet, so stop is called only when the accessor
        // returns one.
        if (BackgroundScanActivity.getScanner(activity) != null)
            BackgroundScanActivity.getScanner(activity).stop();

        BackgroundScanActivity.getHandler(activity).sendEmptyMessage(97);
    }
}
