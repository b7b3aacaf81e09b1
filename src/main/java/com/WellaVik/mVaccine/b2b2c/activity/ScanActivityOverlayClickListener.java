/*
 * Closes the scan activity's overlay dialog when the overlay view is tapped, and records on the
 * activity that the overlay was closed.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.view.View;

public final class ScanActivityOverlayClickListener implements View.OnClickListener {
    public final ActivityHolder holder;

    public ScanActivityOverlayClickListener(final ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        holder.activity.overlayClosed = true;
        holder.activity.overlayDialog.dismiss();
        // The reference is dropped after dismiss so the dismissed dialog is not reached again
        // through this field.
        holder.activity.overlayDialog = null;
    }
}
