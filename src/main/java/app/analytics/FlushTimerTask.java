/*
 * A timer task that calls AppEventsLogger.a with d_2.TIMER unless the flush behavior is
 * EXPLICIT_ONLY.
 */
package app.analytics;

import com.facebook.AppEventsLogger;

import java.util.TimerTask;

public final class FlushTimerTask extends TimerTask
{
    @Override
    public void run() {
        if (AppEventsLogger.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY)
            AppEventsLogger.a(AppEventsLogger.d_2.TIMER);
    }
}
