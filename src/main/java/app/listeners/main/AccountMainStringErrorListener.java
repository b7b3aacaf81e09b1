/*
 * Volley error listener for string requests of AccountMainActivity_2. It swallows every failure,
 * so the user sees nothing when such a request fails.
 */
package app.listeners.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kr.zendero.sydelix.activity.AccountMainActivity_2;

public class AccountMainStringErrorListener implements Response.ErrorListener {

  /**
   * is reference for method of AccountMainActivity_2
   */
  public final AccountMainActivity_2 activity;

  public AccountMainStringErrorListener(AccountMainActivity_2 activity) {
    super();
    this.activity = activity;
  }

  /**
   * No state on the activity changes, whatever kind of VolleyError arrives.
   */
  @Override
  public void onErrorResponse(VolleyError error) {
    // do nothing
  }

}
