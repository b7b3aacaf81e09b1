/*
 * Dialog button listener that sends message 3001 to the amount input screen it holds. It passes a
 * zero value and a null object with the message.
 */
package app.listeners.ralvilio;

import android.content.DialogInterface;

import kr.zendero.sydelix.ralvilio.activity.RalviLioQrAmountInputActivity;

public class AmountConfirmClickListener implements DialogInterface.OnClickListener {
    public final RalviLioQrAmountInputActivity activity;

    /**
     * The screen is kept so the click can reach it after the dialog is shown.
     */
    public AmountConfirmClickListener(RalviLioQrAmountInputActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 결제개시: message 3001 starts the approval on a worker thread.
        this.activity.performSelector(3001, 0f, null);
    }
}
