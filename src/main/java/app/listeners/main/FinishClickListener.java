/*
 * Dialog button handler that closes IntroActivity by calling finish on it, whichever button index
 * it receives.
 */
package app.listeners.main;

import android.content.DialogInterface;

import kr.zendero.sydelix.activity.IntroActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {
    public final IntroActivity activity;

    public FinishClickListener(IntroActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
