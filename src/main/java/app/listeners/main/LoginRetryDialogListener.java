package app.listeners.main;

import android.content.DialogInterface;

import kr.zendero.sydelix.activity.AccountAPILoginActivity;

/**
 * dialog onclick listener for AccountAPILoginActivity
 *
 */
public class LoginRetryDialogListener implements DialogInterface.OnClickListener {

  /**
   * ref for AccountAPILoginActivity
   */
  public final AccountAPILoginActivity activity;

  public LoginRetryDialogListener(AccountAPILoginActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Every button, whatever its which value, closes the sign-up screen through callInitView with true.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    AccountAPILoginActivity.callInitView(this.activity, true);
  }
}
