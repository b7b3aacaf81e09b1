/*
 * Dismisses the dialog, sets result 1210 and finishes the held activity.
 * ScanActivityCode1210Listener sets the same code but restarts the scan instead of finishing.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class ScanActivityFailListener implements DialogInterface.OnClickListener {
    public final ActivityHolder holder;

    public ScanActivityFailListener(final ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        holder.activity.setResult(1210);
        holder.activity.finish();
    }
}
