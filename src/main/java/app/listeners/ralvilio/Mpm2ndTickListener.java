/*
 * Countdown callback for the second MPM screen: each tick writes the remaining seconds to
 * limitTimerView and limitTime, and the finishing tick also closes the activity.
 */
package app.listeners.ralvilio;

import kr.zendero.sydelix.ralvilio.activity.RalviLioVariousMpm2ndActivity;
import kr.zendero.sydelix.ralvilio.util.TickTimer;

public class Mpm2ndTickListener implements TickTimer.OnTickListener {
    public final RalviLioVariousMpm2ndActivity activity;

    public Mpm2ndTickListener(RalviLioVariousMpm2ndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(boolean isFinished, long tickSeconds) {
        activity.limitTimerView.setText(String.valueOf(tickSeconds));
        activity.limitTime = tickSeconds;
        // Only the finishing tick ends the screen; earlier ticks just refresh the shown value.
        if (isFinished) {
            activity.finish();
        }
    }
}
