/*
 * Dialog button handler that, instead of deleting, asks RalviLioAccountInfoActivity to show its
 * delete-confirmation dialog.
 */
package app.listeners.ralvilio;

import android.content.DialogInterface;

import kr.zendero.sydelix.ralvilio.activity.RalviLioAccountInfoActivity;

public class AccountInfoDialogListener implements DialogInterface.OnClickListener {
    public final RalviLioAccountInfoActivity activity;

    public AccountInfoDialogListener(RalviLioAccountInfoActivity act) {
        this.activity = act;
    }


    /**
     * The button index is ignored, and the deletion itself is not requested here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // delete account
        RalviLioAccountInfoActivity.showDeleteConfirmDialog(this.activity);
    }
}
