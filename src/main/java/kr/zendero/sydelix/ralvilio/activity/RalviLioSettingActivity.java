/*
 * Shows the user's profile and email/SMS consent settings, and lets the user change the account
 * password (or add an account) or withdraw. onCreate wires the views and picks the password-row
 * texts from whether a stored account number exists. It then asks for the call permission: only
 * when granted does it show the phone number and call loadSettings, otherwise it closes.
 * loadSettings posts a settings request whose EzConfig result arrives in onReceiveResponse, which
 * fills the views and re-attaches the consent listeners. Those listeners call sendSettingUpdate,
 * and a successful update triggers loadSettings again.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import app.listeners.ralvilio.EmailAgreeCheckListener;
import app.listeners.ralvilio.PwdChangeListener;
import app.listeners.ralvilio.SmsAgreeCheckListener;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.EzConfig;
import kr.zendero.sydelix.ralvilio.util.DeviceUtil;
import kr.zendero.sydelix.ralvilio.util.EzAccountPwdChangeHelper;
import kr.zendero.sydelix.ralvilio.util.StringUtils;
import kr.zendero.sydelix.util.BitmapLruCache;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

public class RalviLioSettingActivity extends RalviLioBase implements View.OnClickListener{
  public static final String TAG = "[ RalviLioSettingActivity ]";

  public ImageView photoView = null;
  public TextView nicknameView = null;
  public TextView nameView = null;
  public TextView idView = null;
  public TextView changePwdView = null;
  public TextView doChangePwdView = null;
  public RadioGroup emailRadioGroup = null;
  public TextView phoneView = null;
  public RadioGroup smsRadioGroup = null;
  public View withdrawalView = null;

  /**
   * True when the global user info holds a non-empty account number; decides whether the password
   * row changes the password or opens the bank list to add an account.
   */
  public boolean hasAccount = false;

  /**
   * Last settings loaded from the server; null until the first successful load, and
   * sendSettingUpdate sends nothing while it is null.
   */
  public EzConfig config = null;

  public EzAccountPwdChangeHelper pwdChangeHelper = null;

  /**
   * Created on the first successful settings response and reused by later reloads; stopped and
   * cleared in onDestroy.
   */
  private RequestQueue mImageRequestQueue = null;

  @Override

  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ez_activity_setting);

    setTitle(getString(R.string.ez_setting_title), true, false);

    photoView = findViewById(R.id.userPhotoImgView);
    nicknameView = findViewById(R.id.nickNameTxtView);
    nameView = findViewById(R.id.nameTxtView);
    idView = findViewById(R.id.idTxtView);
    changePwdView = findViewById(R.id.changePwdTxtView);
    doChangePwdView = findViewById(R.id.doChangePwdTxtView);
    emailRadioGroup = findViewById(R.id.emailRG);
    phoneView = findViewById(R.id.phoneTxtView);
    smsRadioGroup = findViewById(R.id.smsRG);
    withdrawalView = findViewById(R.id.doWithdrawalTxtView);

    changePwdView.setOnClickListener(this);
    withdrawalView.setOnClickListener(this);

    String userName = mPreference.getString("prefEmail","");
    idView.setText(StringUtils.notNullString(userName));

    String accountNo = SydelixGlobal.getInstance().getEzUserInfo().getAcntNo();
    // TextUtils.isEmpty treats both null and "" as no account, so either case switches the row
    // texts to the add-account wording.
    hasAccount = !TextUtils.isEmpty(accountNo);
    if(!hasAccount) {
      changePwdView.setText(R.string.ez_setting_add_account);
      doChangePwdView.setText(R.string.ez_setting_link_add_account);
    }
    doChangePwdView.setOnClickListener(this);

    // Built before the permission callback, so onActivityResult can always delegate to it, even if
    // the permission is denied.
    pwdChangeHelper = new EzAccountPwdChangeHelper(this, new PwdChangeListener(this));

    // The screen depends on this permission: a denial closes the activity before any server call
    // is made.
    checkCallPermission(new IEzPermissionListener() {
      @Override
      public void onPermission(boolean isGranted) {
        if(isGranted) {
          phoneView.setText(DeviceUtil.getPhoneNumber(RalviLioSettingActivity.this));

          loadSettings();
        } else {
          finish();
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The helper sees every result first; only results it reports as unhandled reach the base
    // class.
    boolean isHandled = pwdChangeHelper.handleActivityResult(requestCode, resultCode, data);
    if(!isHandled) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onDestroy() {
    if(mImageRequestQueue != null) {
      mImageRequestQueue.stop();
      mImageRequestQueue = null;
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDismissReceiveErrorDialog(String apiUrl, VolleyError error) {
    // Only a failed settings load closes the screen; an error dialog for a settings update or any
    // other URL leaves it open.
    if(MaxCrunchConstants.EZ_PAY_GET_SETTING_URL.equals(apiUrl)) {
      finish();
    }
  }

  @Override
  public void onReceiveResponse(String apiUrl, JSONObject response, Object item) {

    super.onReceiveResponse(apiUrl,response, item);

    // res_code "0000" means success; any other code, for either URL, shows the server message and
    // closes the activity when the dialog button is pressed.
    if ("0000".equals(response.optString("res_code"))) {
      //보여지는 화면에 데이터를 표시
      if (MaxCrunchConstants.EZ_PAY_GET_SETTING_URL.equals(apiUrl)) {
        config = (EzConfig) item;
        // A successful code without a parsed EzConfig is treated like a failure and closes the
        // screen.
        if(config == null) {
          finish();
        } else {
          if(mImageRequestQueue == null) {
            mImageRequestQueue = Volley.newRequestQueue(this);
          }
          ImageLoader mImageLoader = new ImageLoader(mImageRequestQueue, new BitmapLruCache());

          // A null or empty photo path shows the default profile image; otherwise the relative
          // path is joined to the domain, and the same default image serves as placeholder and
          // error image.
          if(TextUtils.isEmpty(config.getUserPhotoUrl())) {
            photoView.setImageResource(R.drawable.img_home_profile);
          } else {
            mImageLoader.get(MaxCrunchConstants.getRalviLioDomain() + config.getUserPhotoUrl(), ImageLoader.getCroppedImageListener(photoView, R.drawable.img_home_profile, R.drawable.img_home_profile));
          }
          nicknameView.setText(StringUtils.notNullString(config.getNickName()));
          nameView.setText(StringUtils.notNullString(config.getName()));

          // Only exactly "Y" selects the agree button; "N", null or any other value selects
          // disagree.
          emailRadioGroup.check("Y".equals(config.getEpEmailFg()) ? R.id.emailAgreeRB : R.id.emailDisagreeRB);
          smsRadioGroup.check("Y".equals(config.getEpSmsFg()) ? R.id.smsAgreeRB : R.id.smsDisagreeRB);

          // Listeners are attached only after the check() calls above, so the selection made from
          // server data does not count as a user change and send an update.
          emailRadioGroup.setOnCheckedChangeListener(new EmailAgreeCheckListener(this));
          smsRadioGroup.setOnCheckedChangeListener(new SmsAgreeCheckListener(this));
        }
      } else if (MaxCrunchConstants.EZ_PAY_SET_SETTING_URL.equals(apiUrl)) {
        // After a successful update the screen reloads from the server, so the radio buttons show
        // the stored values rather than only the local click.
        loadSettings();
      }
    } else {
      showMsg(makeErrorMsg(response.optString("res_msg"), response.optString("res_code")), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          finish();
        }
      });
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.doChangePwdTxtView:
        // With an account the helper drives the password change and reports back through
        // onActivityResult; without one the bank list opens to add an account.
        if(hasAccount) {
          pwdChangeHelper.changePwd();
        } else {
          Intent intent = new Intent(this, RalviLioBankListActivity.class);
          startActivity(intent);
        }
        break;
      case R.id.doWithdrawalTxtView:
        Intent intent = new Intent(this, RalviLioWithDrawalActivity.class);
        startActivity(intent);
        break;
    }

  }

  /**
   * Detaches the consent listeners before requesting, so radio changes made while the response is
   * applied cannot send updates; onReceiveResponse reattaches them. The request body is an empty
   * JSON object and the reply is parsed into EzConfig.
   */
  public final void loadSettings() {
    emailRadioGroup.setOnCheckedChangeListener(null);
    smsRadioGroup.setOnCheckedChangeListener(null);

    JSONObject param = new JSONObject();
    SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_GET_SETTING_URL, param, this, EzConfig.class);
  }

  /**
   * Static entry point for the consent listeners. ep_auth_fg is copied unchanged from the loaded
   * config, so only the email and SMS flags passed in change. The reply comes back to
   * onReceiveResponse under the update URL.
   */
  public static void sendSettingUpdate(RalviLioSettingActivity activity, String epEmailFg, String epSmsFg) {
    if (activity.config != null) {
      JSONObject param = new JSONObject();

      try {
        param.put("ep_auth_fg", activity.config.getEpAuthFg());
        param.put("ep_email_fg", epEmailFg);
        param.put("ep_sms_fg", epSmsFg);
      } catch (Exception e) {
      }
      SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_SET_SETTING_URL, param, activity);
    }
  }
}
