/*
 * Forwards a click on the view it is attached to into the activity's onCancel, so the button and
 * that method share one cancel path.
 */
package com.quarira.transkey.pattern;

import android.view.View;

/**
 * Listener for cancel action.
 */
public class CancelClickListener implements View.OnClickListener {
    public final TransKeyPatternActivity activity;

    public CancelClickListener(TransKeyPatternActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onCancel();
    }

}
