/*
 * Google Play services result callback held against AccountMainActivity that ignores the Status it
 * receives, leaving no trace of the call's outcome.
 */
package app.listeners.main;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import kr.zendero.sydelix.activity.AccountMainActivity;

/**
 * Google API result callback
 *
 */
public class AccountMainSilentResultCallback implements ResultCallback<Status> {

	/**
	 * is reference for method of AccountMainActivity
	 */
	public final AccountMainActivity activity;

	public AccountMainSilentResultCallback(AccountMainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Both success and failure end here without logging or any change to the activity.
	 */
	@Override
	public void onResult(Status status) {

	}

}
