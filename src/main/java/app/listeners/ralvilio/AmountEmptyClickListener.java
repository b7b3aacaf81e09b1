/*
 * Dialog button listener whose click does nothing; the amount screen it is given is stored but
 * never touched by the click.
 */
package app.listeners.ralvilio;

import android.content.DialogInterface;

import kr.zendero.sydelix.ralvilio.activity.RalviLioQrAmountInputActivity;

public class AmountEmptyClickListener implements DialogInterface.OnClickListener {
    public final RalviLioQrAmountInputActivity activity;

    public AmountEmptyClickListener(RalviLioQrAmountInputActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no op
    }
}
