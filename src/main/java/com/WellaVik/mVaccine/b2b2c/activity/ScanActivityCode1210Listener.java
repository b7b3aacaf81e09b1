/*
 * Dismisses the dialog, sets result 1210 on the held activity, and restarts the scan with a true
 * flag instead of finishing, so the activity stays open for another attempt.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class ScanActivityCode1210Listener implements DialogInterface.OnClickListener {
    public final ActivityHolder holder;

    public ScanActivityCode1210Listener(final ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        holder.activity.setResult(1210);
        ScanActivity.restartScan(holder.activity, true);
    }
}
