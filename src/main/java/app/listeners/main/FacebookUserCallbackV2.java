/*
 * Handles the Facebook Graph user result for AccountMainActivity_2. It reads email, name, id,
 * gender and birthday, and on a present email it records a socialAccount on the activity and sends
 * a duplicate-user check. When no email is read, it shows a failure dialog, logs out of Facebook
 * and hides the progress dialog. On the success path the progress dialog is left showing.
 */
package app.listeners.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.Map;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.AccountAPILoginActivity;
import kr.zendero.sydelix.activity.AccountMainActivity_2;
import kr.zendero.sydelix.activity.WebviewActivity;
import kr.zendero.sydelix.item.ResultValidityItem;

public class FacebookUserCallbackV2 implements Request.GraphUserCallback {

  public final AccountMainActivity_2 activity;

  public FacebookUserCallbackV2(AccountMainActivity_2 activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onCompleted(GraphUser user, Response response) {

    // Assumes progressDialog is already set on the activity, as it is used here without the null
    // check applied further down.
    this.activity.progressDialog.show();

    // email stays null unless the first read succeeds, and that null is what selects the failure
    // dialog.
    String email = null;
    String name = "";
    String id = "";
    String gender = "";
    String birthday = "";

    // One try covers every read, so the first exception keeps later fields at their defaults. If
    // gender is missing, email, name and id are kept and the success path runs with gender and
    // birthday empty.
    try {
      email = user.getProperty("email").toString();
      name = user.getName();
      id = user.getId();
      // Only the exact string female maps to F; anything else, including other values, maps to M.
      gender = user.getProperty("gender").toString().equals("female") ? "F" : "M";
      String[] birthdays = user.getBirthday().split("/");
      // The three slash-separated parts are reordered as third, first, second: 12/31/1985 becomes
      // 19851231. Too few parts throw, leaving birthday as an empty string.
      birthday = birthdays[2] + birthdays[0] + birthdays[1];
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (email != null) {
      Intent intent = new Intent(this.activity, AccountAPILoginActivity.class);
      Map<String, String> userInfo = new HashMap<String, String>();
      userInfo.put("api", "facebook");
      userInfo.put("email", email);
      userInfo.put("name", name);
      userInfo.put("id", id);
      userInfo.put("gender", gender);
      userInfo.put("birthday", birthday);
      // Casting to HashMap picks the Serializable putExtra overload.
      intent.putExtra("userInfo", (HashMap<String, String>) userInfo);

      // A fresh socialAccount replaces any earlier one and carries the prepared
      // AccountAPILoginActivity intent. Nothing in this class starts that intent.
      this.activity.socialAccount = this.activity.new SocialAccount();
      this.activity.socialAccount.email = email;
      // oAuthType is 1 in both Facebook callbacks and 3 in both Naver profile listeners.
      this.activity.socialAccount.oAuthType = "1";
      this.activity.socialAccount.oAuthKey = id;
      this.activity.socialAccount.intent = intent;

      // The duplicate-user check is sent through the activity's sendRequest with
      // ResultValidityItem.class.
      this.activity.sendRequest("https://app.service.example/api/inf/join/dupUser",
          ResultValidityItem.class);
    } else {

      // Not cancelable, so only the buttons close it. The negative one does nothing more, and the
      // positive one opens WebviewActivity with category sydelix_join_info.
      new AlertDialog.Builder(this.activity)
          .setMessage(R.string.activity_account_facebook_join_fail)
          .setCancelable(false)
          .setNegativeButton(R.string.alert_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
          })
          .setPositiveButton(R.string.alert_show_next, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              Intent intent = new Intent(activity, WebviewActivity.class);
              intent.putExtra("category", "sydelix_join_info");
              activity.startActivity(intent);
            }
          })
          .create()
          .show();

      // This runs right after show returns, without waiting for the user's choice.
      this.activity.logoutFacebook();

      // Guarded so a missing or already hidden progress dialog is left alone.
      if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
        this.activity.progressDialog.dismiss();
      }
    }
  }
}
