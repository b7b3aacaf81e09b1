/*
 * Click handler for a view inside an AlertDialog on AccountAPILoginActivity. It closes that dialog
 * and then passes the activity's startPage to MaxCrunchUtil.loginStartPage.
 */
package app.listeners.main;

import android.app.AlertDialog;
import android.view.View;

import kr.zendero.sydelix.activity.AccountAPILoginActivity;
import kr.zendero.sydelix.util.MaxCrunchUtil;

/**
 * dialog onclick listener for AccountAPILoginActivity
 *
 */
public class LoginPageDialogListener implements View.OnClickListener {

  /**
   * ref for AccountAPILoginActivity
   */
  public final AccountAPILoginActivity activity;

  /**
   * dialog dismissed on click
   */
  public final AlertDialog dialog;

  public LoginPageDialogListener(AccountAPILoginActivity activity, AlertDialog dialog) {
    super();
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {

    // The dialog is dismissed first, so it is already closed when loginStartPage runs.
    this.dialog.dismiss();

    // startPage is read at click time, not when the listener was built.
    MaxCrunchUtil.loginStartPage(this.activity, this.activity.startPage);

  }

}
