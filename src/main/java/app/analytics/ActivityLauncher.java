/*
 * Adapts an Activity to the ActivityHost.ActivityHostListener callbacks: it returns that Activity
 * as the context and passes startActivityForResult calls straight through to it.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher implements ActivityHost.ActivityHostListener {

    public final Activity activity;

    public ActivityLauncher(ActivityHost host, Activity activity) {

        this.activity = activity;
    }

    @Override
    public Activity getActivityContext() {
        return this.activity;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
