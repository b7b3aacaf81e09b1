/*
 * Dialog button handler that asks the system for the permissions in
 * PermissionUtil.PERMISSION_ONLY_PHONE on behalf of AccountAPILoginActivity. It does the same
 * whichever button it is attached to.
 */
package app.listeners.main;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import kr.zendero.sydelix.activity.AccountAPILoginActivity;
import kr.zendero.sydelix.util.PermissionUtil;

/**
 * dialog onclick listener for AccountAPILoginActivity
 *
 */
public class PhonePermissionDialogListener implements DialogInterface.OnClickListener {

  /**
   * ref for AccountAPILoginActivity
   */
  public final AccountAPILoginActivity activity;

  public PhonePermissionDialogListener(AccountAPILoginActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Request code 2 is passed back to the activity's onRequestPermissionsResult along with the
    // user's grant results.
    ActivityCompat.requestPermissions(this.activity, PermissionUtil.PERMISSION_ONLY_PHONE, 2);
  }
}
