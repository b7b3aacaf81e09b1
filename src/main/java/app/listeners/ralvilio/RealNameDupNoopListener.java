/*
 * Dialog button handler with an empty body for the duplicate real-name screen; a button bound to
 * it triggers no action, and the stored activity is never read.
 */
package app.listeners.ralvilio;

import android.content.DialogInterface;

import kr.zendero.sydelix.ralvilio.activity.RalviLioRealNameDupUserActivity;

public class RealNameDupNoopListener implements DialogInterface.OnClickListener {
    public final RalviLioRealNameDupUserActivity activity;

    public RealNameDupNoopListener(RalviLioRealNameDupUserActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no op
    }
}
