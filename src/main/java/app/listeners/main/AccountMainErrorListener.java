/*
 * Receives failures of Volley requests made for AccountMainActivity and drops them: no logging, no
 * toast and no change to the activity.
 */
package app.listeners.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kr.zendero.sydelix.activity.AccountMainActivity;

/**
 * Error Listener for Request
 *
 */
public class AccountMainErrorListener implements Response.ErrorListener {

		/**
		 * is reference for method of AccountMainActivity
		 */
	public final AccountMainActivity activity;

	public AccountMainErrorListener(AccountMainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Every VolleyError, whether a timeout, a network failure or a server error, ends here with no
	 * effect.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
