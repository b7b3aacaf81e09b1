/*
 * Touch handler that closes the activity's transKeyCtrl if it is showing, then makes the
 * emailInput cursor visible.
 */
package app.listeners.main;

import android.view.MotionEvent;
import android.view.View;

import kr.zendero.sydelix.activity.AccountMainActivity_2;

public class AccountTouchListener implements android.view.View.OnTouchListener {
    public final AccountMainActivity_2 activity;

    public AccountTouchListener(AccountMainActivity_2 act) {
        this.activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(activity.transKeyCtrl.isShown()) {
            activity.transKeyCtrl.cancel();
        }
        activity.emailInput.setCursorVisible(true);
        // Returning false leaves the event unconsumed, so the touched view's own touch handling
        // still runs after this.
        return false;
    }
}
