/*
 * Dismisses the dialog, sets result 1200 on the activity held by an ActivityHolder, and finishes
 * it.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

public final class ScanActivitySuccessListener implements DialogInterface.OnClickListener {
    public final ActivityHolder holder;

    public ScanActivitySuccessListener(final ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // The result is set before finish so the calling screen receives 1200.
        holder.activity.setResult(1200);
        holder.activity.finish();
    }
}
