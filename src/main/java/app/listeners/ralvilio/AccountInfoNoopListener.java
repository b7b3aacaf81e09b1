/*
 * Dialog button handler with an empty body: a button bound to it changes nothing in the activity,
 * and the stored activity reference is never read.
 */
package app.listeners.ralvilio;

import android.content.DialogInterface;

import kr.zendero.sydelix.ralvilio.activity.RalviLioAccountInfoActivity;

public class AccountInfoNoopListener implements DialogInterface.OnClickListener {

    public final RalviLioAccountInfoActivity activity;

    public AccountInfoNoopListener(RalviLioAccountInfoActivity act) {
        this.activity = act;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no op
    }
}
