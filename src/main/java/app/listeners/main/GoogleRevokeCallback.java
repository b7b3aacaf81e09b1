/*
 * Writes the Status of a Google revokeAccess call to the Timber debug log for
 * AccountMainActivity_2 and takes no other action.
 */
package app.listeners.main;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import kr.zendero.sydelix.activity.AccountMainActivity_2;

import timber.log.Timber;

public class GoogleRevokeCallback implements ResultCallback<Status> {

    /**
     * is reference for method of AccountMainActivity_2
     */
    public final AccountMainActivity_2 activity;

    public GoogleRevokeCallback(AccountMainActivity_2 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(Status status) {
        // getStatusMessage may be null, for example on plain success, in which case the formatted
        // log shows null.
        Timber.d("revokeAccess() - Result : %s", status.getStatusMessage());
    }

}
