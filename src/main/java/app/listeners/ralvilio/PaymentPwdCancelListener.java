/*
 * Cancel button of the payment password screen: it sets result code 2019 on the activity and
 * finishes it.
 */
package app.listeners.ralvilio;

import android.view.View;

import kr.zendero.sydelix.ralvilio.activity.RalviLioPaymentPwdActivity;

public class PaymentPwdCancelListener implements View.OnClickListener {
    public final RalviLioPaymentPwdActivity activity;

    public PaymentPwdCancelListener(RalviLioPaymentPwdActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // Cancel
        activity.setResult(2019);
        // setResult has to come before finish, because the result is delivered to the caller when
        // the activity finishes.
        activity.finish();
    }
}
