/*
 * Records result 1200, dismisses the dialog and finishes the scan, then calls
 * BackgroundScan.onScanSuccess with the same scan.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class BackgroundScanSuccessListener implements DialogInterface.OnClickListener {
    public final BackgroundScan scan;

    public BackgroundScanSuccessListener(final BackgroundScan scan) {
        this.scan = scan;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        scan.setResultAndBroadcasting(1200);
        dialog.dismiss();
        scan.finish();
        // This call comes after finish, which only asks the activity to close, so the scan object
        // can still be used here.
        BackgroundScan.onScanSuccess(scan);
    }
}
