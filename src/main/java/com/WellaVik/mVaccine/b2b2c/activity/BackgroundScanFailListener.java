/*
 * Dismisses the dialog and records result 1210 through setResultAndBroadcasting. Unlike the cancel
 * and success listeners, it never calls finish, so the scan stays open.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class BackgroundScanFailListener implements DialogInterface.OnClickListener {
    public final BackgroundScan scan;

    public BackgroundScanFailListener(final BackgroundScan scan) {
        this.scan = scan;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        scan.setResultAndBroadcasting(1210);
    }
}
