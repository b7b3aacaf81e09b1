/*
 * Dismisses the dialog, sets result 1250 on the activity held by an ActivityHolder, and finishes
 * that activity.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class ScanActivityCancelListener implements DialogInterface.OnClickListener {
    public final ActivityHolder holder;

    public ScanActivityCancelListener(final ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // setResult has to come before finish for the caller to receive this code.
        holder.activity.setResult(1250);
        holder.activity.finish();
    }
}
