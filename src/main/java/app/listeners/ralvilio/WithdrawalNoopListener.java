/*
 * Dialog button handler with an empty body for the withdrawal screen; pressing it leaves the
 * account untouched, and the stored activity is never read.
 */
package app.listeners.ralvilio;

import android.content.DialogInterface;

import kr.zendero.sydelix.ralvilio.activity.RalviLioWithDrawalActivity;

public class WithdrawalNoopListener implements DialogInterface.OnClickListener {
    public final RalviLioWithDrawalActivity activity;

    public WithdrawalNoopListener(RalviLioWithDrawalActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no op
    }
}
