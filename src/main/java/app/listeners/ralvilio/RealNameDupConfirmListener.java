/*
 * Dialog button handler on the duplicate real-name screen that calls the static reportTheft with
 * the held activity, whichever button index it receives.
 */
package app.listeners.ralvilio;

import android.content.DialogInterface;

import kr.zendero.sydelix.ralvilio.activity.RalviLioRealNameDupUserActivity;

public class RealNameDupConfirmListener implements DialogInterface.OnClickListener {
    public final RalviLioRealNameDupUserActivity activity;

    public RealNameDupConfirmListener(RalviLioRealNameDupUserActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RalviLioRealNameDupUserActivity.reportTheft(activity);
    }
}
