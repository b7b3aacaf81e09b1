/*
 * Per-tick callback of the first MPM screen's countdown: each tick shows the remaining seconds,
 * stores them in limitTime, and closes the activity once the timer reports it has finished.
 */
package app.listeners.ralvilio;

import kr.zendero.sydelix.ralvilio.activity.RalviLioVariousMpm1stActivity;
import kr.zendero.sydelix.ralvilio.util.TickTimer;

public class Mpm1stTickListener implements TickTimer.OnTickListener {
    public final RalviLioVariousMpm1stActivity activity;

    public Mpm1stTickListener(RalviLioVariousMpm1stActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(boolean isFinished, long tickSeconds) {
        activity.limitTimerView.setText(String.valueOf(tickSeconds));
        activity.limitTime = tickSeconds;
        // The final tick still updates the text and limitTime before finish runs.
        if (isFinished) {
            activity.finish();
        }
    }
}
