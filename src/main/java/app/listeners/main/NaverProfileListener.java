/*
 * Handles the JSON body of a Naver profile request for AccountMainActivity. Gson maps the body
 * onto NaverProfileItem, and a result code of 00 leads to building user info for
 * AccountAPILoginActivity. If email, name and birthday are all present, join data goes onto the
 * activity and the duplicate-user check is sent. Otherwise only a long toast appears. Other codes
 * show the server's message or a generic error toast.
 */
package app.listeners.main;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import kr.zendero.sydelix.activity.AccountAPILoginActivity;
import kr.zendero.sydelix.activity.AccountMainActivity;
import kr.zendero.sydelix.item.NaverProfileItem;
import kr.zendero.sydelix.item.ResultValidityItem;

import org.json.JSONObject;

public class NaverProfileListener implements Response.Listener<JSONObject> {

	public final AccountMainActivity activity;

	public NaverProfileListener(AccountMainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Any exception thrown in this handler is logged and ends it with an error message shown.
	 */
	@Override
	public void onResponse(JSONObject response) {
		try {

			// The JSONObject is serialised to text so Gson can bind it by field name onto
			// NaverProfileItem.
			NaverProfileItem naverProfileItem = new Gson().fromJson(response.toString(), NaverProfileItem.class);

			// Putting the constant first keeps a null resultcode from throwing; null or any other
			// code falls to the message branches.
			if ("00".equals(naverProfileItem.getResultcode())) {
				// getResponse is dereferenced for each field with no null check. A null response
				// object throws into the catch, which shows the generic toast.
				Intent intent = new Intent(this.activity, AccountAPILoginActivity.class);
				Map<String, String> userInfo = new HashMap<String, String>();
				userInfo.put("api", "naver");
				userInfo.put("email", naverProfileItem.getResponse().getEmail());
				userInfo.put("name", naverProfileItem.getResponse().getName());
				userInfo.put("id", naverProfileItem.getResponse().getId());
				// Only the Naver path adds image. Gender is passed as Naver returns it, not mapped
				// to F or M as in the Facebook callbacks.
				userInfo.put("image", naverProfileItem.getResponse().getProfile_image());
				userInfo.put("birthday", naverProfileItem.getResponse().getBirthday());
				userInfo.put("gender", naverProfileItem.getResponse().getGender());
				// The HashMap cast selects the Serializable putExtra overload.
				intent.putExtra("userInfo", (HashMap<String, String>) userInfo);
				// Email, name and birthday must each be non-null and non-empty; id, gender and
				// image are not checked. The toast says these three fields are required and must
				// be chosen as additional items at Naver login.
				if (userInfo.get("email") == null || userInfo.get("email").equals("") || userInfo.get("name") == null || userInfo.get("name").equals("") || userInfo.get("birthday") == null || userInfo.get("birthday").equals("")) {

					Toast.makeText(this.activity.getApplicationContext(), "[이메일, 이름, 생년월일]은 핫플레이스 서비스에서 필수 항목 입니다.\n네이버 로그인에서 추가항목으로 반드시 선택해 주세요.", Toast.LENGTH_LONG).show();
				} else {

					// joinInfo is only replaced here, so when a required field is missing any
					// earlier joinInfo stays as it was.
					this.activity.joinInfo = this.activity.new JoinInfo();
					this.activity.joinInfo.email = naverProfileItem.getResponse().getEmail();
					// Naver sets oAuthType 3, where the Facebook callback sets 1.
					this.activity.joinInfo.oAuthType = "3";
					this.activity.joinInfo.oAuthKey = naverProfileItem.getResponse().getId();
					this.activity.joinInfo.intent = intent;

					// The duplicate-user check goes through the activity's sendRequest with
					// ResultValidityItem.class.
					this.activity.sendRequest("https://service.example/api/inf/join/dupUser", ResultValidityItem.class);
				}
			} else if (naverProfileItem.getMessage() != null) {
				(Toast.makeText(this.activity.getApplicationContext(), naverProfileItem.getMessage(),
						Toast.LENGTH_SHORT)).show();
			} else {
				(Toast.makeText(this.activity.getApplicationContext(), "Occur Error ",
						Toast.LENGTH_SHORT)).show();

			}
		} catch (Exception e) {
			// The stack trace is logged under this tag before the generic toast.
			Log.e("NaverProfileListener", "Failed to handle Naver profile response", e);
			(Toast.makeText(this.activity.getApplicationContext(), "Occur Error ",
					Toast.LENGTH_SHORT)).show();
		}
	}
}
