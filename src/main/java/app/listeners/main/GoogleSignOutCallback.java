/*
 * Logs the Status returned by a Google signOut call at debug level through Timber, with no effect
 * on AccountMainActivity_2.
 */
package app.listeners.main;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import kr.zendero.sydelix.activity.AccountMainActivity_2;

import timber.log.Timber;

public class GoogleSignOutCallback implements ResultCallback<Status> {

    /**
     * is reference for method of AccountMainActivity_2
     */
    public final AccountMainActivity_2 activity;

    public GoogleSignOutCallback(AccountMainActivity_2 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(Status status) {
        // A null status message is printed as null by the %s format.
        Timber.d("signOut() - Result : %s", status.getStatusMessage());
    }

}
