/*
 * Touch handler for HotLoginPwdCheck that, on each touch event, cancels transKeyController if it
 * is showing, makes cancelButton visible and turns on emailInput's cursor.
 */
package app.sydelix.listeners.activity;

import android.view.MotionEvent;
import android.view.View;

import kr.zendero.sydelix.renewal.activity.HotLoginPwdCheck;

public class HotLoginPwdCheckTouchListener implements View.OnTouchListener {

    public final HotLoginPwdCheck check;
    public HotLoginPwdCheckTouchListener(HotLoginPwdCheck loginPwdCheck) {
        this.check = loginPwdCheck;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // The isShown check means cancel only runs while the controller is on screen.
        if (check.transKeyController.isShown()) {
            check.transKeyController.cancel();
        }
        check.cancelButton.setVisibility(View.VISIBLE);
        check.emailInput.setCursorVisible(true);
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling.
        return false;
    }
}
