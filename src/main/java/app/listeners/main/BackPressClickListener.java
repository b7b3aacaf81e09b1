/*
 * Click listener that routes a view tap to the activity's onBackPressed, so the button follows the
 * same path as the system Back key.
 */
package app.listeners.main;

import android.view.View;

import kr.zendero.sydelix.activity.AccountMainActivity_2;

public class BackPressClickListener implements View.OnClickListener {

  /**
   * ref from AccountMainActivity_2
   */
  public final AccountMainActivity_2 activity;

  public BackPressClickListener(AccountMainActivity_2 activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Any override of onBackPressed in AccountMainActivity_2 runs here too.
    this.activity.onBackPressed();
  }
}
