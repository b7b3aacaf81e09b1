/*
 * Hosts one of five my-page screens in a single activity, chosen by the
 * "intent_extra_my_page_type" extra, and performs the account requests those screens ask for. The
 * nickname, password and quit fragments call sendRequestNick, sendRequestPasswd or
 * sendRequestQuit. Those methods store their inputs in fields before sendRequest builds the form
 * parameters from them, so the fields must be set first. Responses come back through
 * onReceiveResponse, which dispatches on the request URL and shows any dialog. On success it
 * returns RESULT_OK with the launching intent and closes the activity.
 */
package kr.zendero.sydelix.renewal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;

import app.sydelix.listeners.activity.HotMyPagePopCloseListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.renewal.fragment.tab4.HotFragMyPageFavorite;
import kr.zendero.sydelix.renewal.fragment.tab4.HotFragMyPageNick;
import kr.zendero.sydelix.renewal.fragment.tab4.HotFragMyPageNotice;
import kr.zendero.sydelix.renewal.fragment.tab4.HotFragMyPagePasswd;
import kr.zendero.sydelix.renewal.fragment.tab4.HotFragMyPageQuit;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.HPVMessageDialog;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.SecurePreferences;

import org.json.JSONObject;

public class HotMyPagePop extends HotBase implements OnRequestListener {

    /**
     * Values the caller puts in the page-type extra; each one selects the title text and the
     * fragment placed in the frame.
     */
    public static final String TYPE_MY_FAVORITE = "type_my_favorite";
    public static final String TYPE_NICKNAME = "type_nickname";
    public static final String TYPE_NOTICE = "type_notice";
    public static final String TYPE_PASSWD = "type_passwd";
    public static final String TYPE_QUIT = "type_quit";

    /**
     * Captured when the activity is constructed, so the dialogs built inside anonymous listeners
     * can use the activity as their context.
     */
    public Context context = HotMyPagePop.this;

    /**
     * Inputs held between a fragment's sendRequest* call and sendRequest reading them; nickname is
     * read again when the account-update response arrives.
     */
    public String nickname;
    public String newPasswd;
    public String oldPasswd;

    /**
     * Opened in onCreate; the editor writes the confirmed nickname back after a successful account
     * update.
     */
    public SecurePreferences preferences;
    public SecurePreferences.Editor prefsEditor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.renewal_activity_hot_my_page_pop);

        preferences = new SecurePreferences(HotMyPagePop.this);
        prefsEditor = preferences.edit();

        findViewById(R.id.btnBack).setOnClickListener(new HotMyPagePopCloseListener(HotMyPagePop.this));

        // Callers must pass one of the TYPE_ constants, since the switch below has no default
        // branch.
        String type = getIntent().getStringExtra("intent_extra_my_page_type");

        TextView tvTitle = findViewById(R.id.tvTitle);
        Fragment fragment = null;

        Map<String, Object> params;
        Bundle bundle;

        switch (type) {
            case TYPE_NICKNAME:
                tvTitle.setText("닉네임 변경");
                fragment = HotFragMyPageNick.newInstance();
                break;

            case TYPE_PASSWD:
                tvTitle.setText("비밀번호 등록");
                fragment = HotFragMyPagePasswd.newInstance();
                break;

            case TYPE_NOTICE:
                tvTitle.setText("공지사항");
                fragment = HotFragMyPageNotice.newInstance();

                // The notice fragment gets an empty parameter map under "params", the same
                // argument shape the favorites page receives.
                params = new HashMap<>();
                bundle = new Bundle();

                bundle.putSerializable("params", (Serializable) params);
                fragment.setArguments(bundle);

                break;
            case TYPE_MY_FAVORITE:
                tvTitle.setText("내가 즐겨찾는 가게");
                fragment = HotFragMyPageFavorite.newInstance();

                params = new HashMap<>();

                // Location and language come from stored preferences; missing location keys send
                // empty strings, and a missing language flag sends "0".
                params.put("latitude", preferences.getString("prefLat", ""));
                params.put("longitude", preferences.getString("prefLng", ""));
                params.put("language_gubun", String.valueOf(preferences.getInt("languageFlag", 0)));

                bundle = new Bundle();

                bundle.putSerializable("params", (Serializable) params);
                fragment.setArguments(bundle);

                break;
            case TYPE_QUIT:
                tvTitle.setText("회원탈퇴");
                fragment = HotFragMyPageQuit.newInstance();

                break;
        }

        // replace swaps whatever the frame holds for the fragment chosen above.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Lets hosted fragments share this activity's preference store instead of opening their own.
     */
    public SecurePreferences getPreference() {
        return preferences;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReceiveError(String url, VolleyError error) {

    }

    @Override
    public void onReceiveResponse(String url, JSONObject response, Object object) {
        // Dismissed before the switch, so every branch, including the early returns, clears the
        // progress that sendRequest showed.
        ProgressManager.getInstance(HotMyPagePop.this).dismissProgress();

        // Dispatches on the same URL string that was passed to sendRequest; object is an instance
        // of the wrapper class named there and is cast without a check.
        switch (url) {
            case "https://app.example/api/inf/myacc/modifyMyPasswd":
            {
                ResultValidityItem item = (ResultValidityItem) object;

                // "0000" is treated as success and gets a fixed confirmation; any other code shows
                // the server's own message instead.
                String message = item.getRes_code().equals("0000") ? "변경 되었습니다." : item.getRes_msg();

                HPVMessageDialog dialog = new HPVMessageDialog(context, "알림", message);
                dialog.setOneButton("확인", new HPVMessageDialog.OnOneButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The activity closes only when the user confirms the dialog, and it
                        // returns RESULT_OK whether the change succeeded or not.
                        Intent intent = getIntent();

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                dialog.show();
            }
            break;

            case "https://app.example/api/inf/myacc/modifyMyAcc":
            {
                ResultValidityItem item = (ResultValidityItem) object;

                // On failure a fixed string resource is shown and the activity stays open, so the
                // user can try again from the same screen.
                if (!item.getRes_code().equals("0000")) {

                    new AlertDialog.Builder(context)
                            .setMessage(R.string.activity_account_modify_profile_fail)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create().show();

                    return;
                }

                // The nickname is URL-decoded before being saved under "nic", and it is committed
                // before finish so the new value is already stored when the caller gets RESULT_OK.
                prefsEditor.putString("nic", MaxCrunchUtil.getURLDecodeString(nickname));
                prefsEditor.commit();

                setResult(Activity.RESULT_OK, getIntent());
                finish();

            }
            break;

            case "https://app.example/api/inf/myacc/deleteMyAcc":
            {
                ResultValidityItem item = (ResultValidityItem) object;
                // A failed deletion returns without any message and leaves the page open.
                if (!item.getRes_code().equals("0000")) {
                    return;
                }

                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void sendRequest(String url, Class wrapper) {
        // Shown here and dismissed in onReceiveResponse when the reply arrives.
        ProgressManager.getInstance(HotMyPagePop.this).showProgress();

        // Only the password and account URLs add parameters; the quit request is sent with an
        // empty map.
        HashMap<String, String> params = new HashMap<String, String>();

        switch (url) {
            case "https://app.example/api/inf/myacc/modifyMyPasswd":
                // Both passwords are URL-encoded before they go into the form.
                params.put("old_passwd", MaxCrunchUtil.getURLEncodeString(oldPasswd));
                params.put("new_passwd", MaxCrunchUtil.getURLEncodeString(newPasswd));
                break;

            case "https://app.example/api/inf/myacc/modifyMyAcc":
                // The account update sends blank values for every field except the stored OAuth
                // identity, the encoded nickname and the app version.
                params.put("old_passwd", "");
                params.put("new_passwd", "");

                params.put("oauth_type", preferences.getString("oauthType", ""));
                params.put("oauth_key", preferences.getString("oauthKey", ""));
                params.put("nick_name", MaxCrunchUtil.getURLEncodeString(nickname));
                params.put("name", "");
                params.put("birthday", "");
                params.put("user_photo_url", "");
                params.put("version", MaxCrunchUtil.getAppVersion(HotMyPagePop.this));
                break;
        }

        // The reply is delivered back to this activity's onReceiveResponse or onReceiveError,
        // parsed into the given wrapper class.
        SydelixGlobal.getInstance().sendRequest(url, params, this, wrapper);
    }

    public void sendRequestNick(String nick) {
        // Stored before sending, because sendRequest and the response handler both read the field
        // rather than the argument.
        this.nickname = nick;
        sendRequest("https://app.example/api/inf/myacc/modifyMyAcc", ResultValidityItem.class);
    }

    public void sendRequestPasswd(String oldPass, String newPass) {
        this.oldPasswd = oldPass;
        this.newPasswd = newPass;
        sendRequest("https://app.example/api/inf/myacc/modifyMyPasswd", ResultValidityItem.class);
    }

    public void sendRequestQuit() {
        sendRequest("https://app.example/api/inf/myacc/deleteMyAcc", ResultValidityItem.class);
    }
}
