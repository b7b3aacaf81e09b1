package app.listeners.ralvilio;

import android.content.DialogInterface;

import kr.zendero.sydelix.ralvilio.activity.RalviLioQrAmountInputActivity;

public class AmountBackClickListener implements DialogInterface.OnClickListener {
    public final RalviLioQrAmountInputActivity activity;

    public AmountBackClickListener(RalviLioQrAmountInputActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a shop the QR cannot be paid, so the amount screen closes.
        this.activity.finish();
    }
}
