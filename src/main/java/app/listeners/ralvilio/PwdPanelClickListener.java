/*
 * Click on the password panel reopens the mPwdCtr keypad when it is hidden and resets the shown
 * characters through setDummyTxt(0).
 */
package app.listeners.ralvilio;

import android.view.View;

import kr.zendero.sydelix.ralvilio.activity.RalviLioPaymentPwdActivity;

public class PwdPanelClickListener implements View.OnClickListener {
    public final RalviLioPaymentPwdActivity activity;

    public PwdPanelClickListener(RalviLioPaymentPwdActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // ReOpen KeypadController..
        if(!activity.mPwdCtr.isShown()) {
            activity.mPwdCtr.show();
            // Reset Strings
            activity.setDummyTxt(0);
        }
    }
}
