/*
 * Dialog button listener that closes the amount input screen it was built with. The same close
 * happens whichever button of the dialog it is attached to.
 */
package app.listeners.ralvilio;

import android.content.DialogInterface;

import kr.zendero.sydelix.ralvilio.activity.RalviLioQrAmountInputActivity;

public class AmountCloseClickListener implements DialogInterface.OnClickListener {
    /**
     * The screen to close, fixed for the listener's lifetime.
     */
    public final RalviLioQrAmountInputActivity activity;

    public AmountCloseClickListener(RalviLioQrAmountInputActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cash receipt check failed; the amount screen closes.
        this.activity.finish();
    }
}
