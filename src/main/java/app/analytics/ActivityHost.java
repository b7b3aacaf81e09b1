package app.analytics;

import android.app.Activity;
import android.content.Intent;

/**
 * Something that starts activities for a result on an activity's behalf (see ActivityLauncher).
 */
public class ActivityHost {

    public interface ActivityHostListener {
        Activity getActivityContext();

        void startActivityForResult(Intent intent, int requestCode);
    }
}
