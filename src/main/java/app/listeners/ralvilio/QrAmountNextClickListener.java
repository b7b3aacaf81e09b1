/*
 * Next button of the QR amount input screen: it calls requestBlockScreen(500L) on the activity,
 * then hands off to the static checkAmountAndConfirm.
 */
package app.listeners.ralvilio;

import android.view.View;

import kr.zendero.sydelix.ralvilio.activity.RalviLioQrAmountInputActivity;

public class QrAmountNextClickListener implements View.OnClickListener {

    public final RalviLioQrAmountInputActivity activity;

    public QrAmountNextClickListener(RalviLioQrAmountInputActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // The block is requested first, so it is already in place while the amount check runs.
        this.activity.requestBlockScreen(500L);
        // Next - check amount
        RalviLioQrAmountInputActivity.checkAmountAndConfirm(this.activity);
    }
}
