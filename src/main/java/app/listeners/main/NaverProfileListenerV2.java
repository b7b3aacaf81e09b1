/*
 * Processes the JSON body of a Naver profile request for AccountMainActivity_2. The body becomes a
 * NaverProfileItem through Gson, and a result code of 00 leads to collecting user info for
 * AccountAPILoginActivity. Complete email, name and birthday cause a socialAccount to be stored
 * and the duplicate-user check to be sent. A missing one only triggers a long toast. Other codes
 * show the server message or a generic error toast.
 */
package app.listeners.main;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import kr.zendero.sydelix.activity.AccountAPILoginActivity;
import kr.zendero.sydelix.activity.AccountMainActivity_2;
import kr.zendero.sydelix.item.NaverProfileItem;
import kr.zendero.sydelix.item.ResultValidityItem;

import org.json.JSONObject;

public class NaverProfileListenerV2 implements Response.Listener<JSONObject> {

  public final AccountMainActivity_2 activity;

  public NaverProfileListenerV2(AccountMainActivity_2 activity) {
    super();
    this.activity = activity;
  }

  /**
   * Any exception is printed and ends the handler with a short error toast shown to the user.
   */
  @Override
  public void onResponse(JSONObject response) {
    try {

      // Gson binds the serialised JSON text by field name onto NaverProfileItem.
      NaverProfileItem naverProfileItem = new Gson().fromJson(response.toString(), NaverProfileItem.class);

      // Comparing from the constant side keeps a null resultcode from throwing. Anything other
      // than 00 goes to the message toasts.
      if ("00".equals(naverProfileItem.getResultcode())) {
        // Each field read calls getResponse again without a null check. A null response object
        // ends in the catch block with the generic toast.
        Intent intent = new Intent(this.activity, AccountAPILoginActivity.class);
        Map<String, String> userInfo = new HashMap<String, String>();
        userInfo.put("api", "naver");
        userInfo.put("email", naverProfileItem.getResponse().getEmail());
        userInfo.put("name", naverProfileItem.getResponse().getName());
        userInfo.put("id", naverProfileItem.getResponse().getId());
        // image is added only on the Naver path. gender is stored raw, unlike the F or M mapping
        // in FacebookUserCallbackV2.
        userInfo.put("image", naverProfileItem.getResponse().getProfile_image());
        userInfo.put("birthday", naverProfileItem.getResponse().getBirthday());
        userInfo.put("gender", naverProfileItem.getResponse().getGender());
        // The cast to HashMap selects the Serializable putExtra overload.
        intent.putExtra("userInfo", (HashMap<String, String>) userInfo);
        // Null or empty email, name or birthday stops the flow with a toast saying these three
        // fields are required and must be selected as additional items at Naver login. id, gender
        // and image are not checked.
        if (userInfo.get("email") == null || userInfo.get("email").equals("") || userInfo.get("name") == null || userInfo.get("name").equals("") || userInfo.get("birthday") == null || userInfo.get("birthday").equals("")) {

          Toast.makeText(this.activity.getApplicationContext(), "[이메일, 이름, 생년월일]은 핫플레이스 서비스에서 필수 항목 입니다.\n네이버 로그인에서 추가항목으로 반드시 선택해 주세요.", Toast.LENGTH_LONG).show();
        } else {

          // Assigned only on this branch, so a rejected profile leaves the previous socialAccount
          // in place.
          this.activity.socialAccount = this.activity.new SocialAccount();
          this.activity.socialAccount.email = naverProfileItem.getResponse().getEmail();
          // The value is 3 here, while the Facebook callbacks use 1.
          this.activity.socialAccount.oAuthType = "3";
          this.activity.socialAccount.oAuthKey = naverProfileItem.getResponse().getId();
          this.activity.socialAccount.intent = intent;

          // The duplicate-user check is sent through the activity's sendRequest with
          // ResultValidityItem.class.
          this.activity.sendRequest("https://app.service.example/api/inf/join/dupUser", ResultValidityItem.class);
        }
      } else if (naverProfileItem.getMessage() != null) {
        (Toast.makeText(this.activity.getApplicationContext(), naverProfileItem.getMessage(), Toast.LENGTH_SHORT)).show();
      } else {
        (Toast.makeText(this.activity.getApplicationContext(), "Occur Error ", Toast.LENGTH_SHORT)).show();

      }
    } catch (Exception e) {
      // The stack trace goes to standard error before the generic toast is shown.
      e.printStackTrace();
      (Toast.makeText(this.activity.getApplicationContext(), "Occur Error ", Toast.LENGTH_SHORT)).show();
    }
  }
}
