/*
 * Countdown callback for the preview screen: each tick shows the remaining seconds in
 * limitTimerText and keeps them in limitTime, and the finishing tick closes the activity.
 */
package app.listeners.ralvilio;

import kr.zendero.sydelix.ralvilio.activity.RalviLioPreviewActivity;
import kr.zendero.sydelix.ralvilio.util.TickTimer;

public class PreviewTickListener implements TickTimer.OnTickListener {
    public final RalviLioPreviewActivity activity;

    public PreviewTickListener(RalviLioPreviewActivity act) {
        this.activity = act;
    }

    @Override
    public void onTick(boolean isFinished, long tickSeconds) {
        this.activity.limitTimerText.setText(String.valueOf(tickSeconds));
        // limitTime holds the latest remaining value, which the preview's click handler forwards
        // as the limitTm extra.
        activity.limitTime = tickSeconds;
        if (isFinished) {
            activity.finish();
        }
    }
}
