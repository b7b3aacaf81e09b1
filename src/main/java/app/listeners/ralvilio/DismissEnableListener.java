/*
 * Re-enables the payment result button of the second MPM screen whenever the dialog this listener
 * is attached to is dismissed, however that happens.
 */
package app.listeners.ralvilio;

import android.content.DialogInterface;

import kr.zendero.sydelix.ralvilio.activity.RalviLioVariousMpm2ndActivity;

public class DismissEnableListener implements DialogInterface.OnDismissListener {
    public final RalviLioVariousMpm2ndActivity activity;

    public DismissEnableListener(RalviLioVariousMpm2ndActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.resultButton.setEnabled(true);
    }
}
