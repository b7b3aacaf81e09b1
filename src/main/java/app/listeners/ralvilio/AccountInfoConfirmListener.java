/*
 * Dialog button handler that passes the held RalviLioAccountInfoActivity to its static
 * requestAccountDelete, so pressing it starts the account deletion request.
 */
package app.listeners.ralvilio;

import android.content.DialogInterface;

import kr.zendero.sydelix.ralvilio.activity.RalviLioAccountInfoActivity;

public class AccountInfoConfirmListener implements DialogInterface.OnClickListener {
    public final RalviLioAccountInfoActivity activity;

    public AccountInfoConfirmListener(RalviLioAccountInfoActivity act) {
        this.activity = act;
    }


    /**
     * The dialog and button index are ignored, so any click routes to the same request.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // really delete
        RalviLioAccountInfoActivity.requestAccountDelete(this.activity);
    }
}
