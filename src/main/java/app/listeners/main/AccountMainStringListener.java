/*
 * Volley success listener for string requests of AccountMainActivity_2. It discards the response
 * body, so only the act of sending matters.
 */
package app.listeners.main;

import com.android.volley.Response;

import kr.zendero.sydelix.activity.AccountMainActivity_2;

public class AccountMainStringListener implements Response.Listener<String> {

  /**
   * is reference for method of AccountMainActivity_2
   */
  public final AccountMainActivity_2 activity;

  public AccountMainStringListener(AccountMainActivity_2 activity) {
    super();
    this.activity = activity;
  }

  /**
   * The response text is ignored entirely, including an empty or null body.
   */
  @Override
  public void onResponse(String response) {
    // do nothing
  }

}
