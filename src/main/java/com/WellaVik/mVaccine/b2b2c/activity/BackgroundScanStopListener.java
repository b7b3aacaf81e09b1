/*
 * Passes the button press to BackgroundScan.stopScanning with the held scan. The dialog and button
 * index are unused, and the dialog is not dismissed here.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class BackgroundScanStopListener implements DialogInterface.OnClickListener {
    public final BackgroundScan scan;

    public BackgroundScanStopListener(final BackgroundScan scan) {
        this.scan = scan;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        BackgroundScan.stopScanning(scan);
    }
}
