/*
 * Receives the outcome of a password change made through EzAccountPwdChangeHelper on the settings
 * screen and reports it to the user as a toast.
 */
package app.listeners.ralvilio;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.activity.RalviLioSettingActivity;
import kr.zendero.sydelix.ralvilio.util.EzAccountPwdChangeHelper;

public class PwdChangeListener implements EzAccountPwdChangeHelper.IEzAccountPwdChangeListener {
    public final RalviLioSettingActivity activity;

    public PwdChangeListener(RalviLioSettingActivity act) {
        this.activity = act;
    }

    @Override
    public void onChangePwd(boolean result) {
        // A false result shows nothing; only errors reported through onError reach the user.
        if (result) {
            // inform to user
            activity.showToast(R.string.ez_setting_do_change);
        }
    }

    @Override
    public void onError(String errorMsg) {
        // The error text is shown as given, with no prefix or code added.
        activity.showToast(errorMsg);
    }
}
