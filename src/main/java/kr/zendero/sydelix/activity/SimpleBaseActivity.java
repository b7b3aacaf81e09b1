/*
 * Base activity that, on every creation, casts the Application to SydelixGlobal and calls
 * getDefaultTracker on it; the cast throws ClassCastException if the app's Application is another
 * class.
 */
package kr.zendero.sydelix.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import kr.zendero.sydelix.SydelixGlobal;

public class SimpleBaseActivity extends FragmentActivity{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the shared Tracker instance.
        SydelixGlobal application = (SydelixGlobal)getApplication();
        application.getDefaultTracker();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
