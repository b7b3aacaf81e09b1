/*
 * Gates entry into the RalviLio section: without a stored login token it shows the login prompt
 * first, and with a token it asks for the phone permission. startVaccineScan launches a security
 * check whose result comes back to onActivityResult with request code 777. On an OK result the
 * device phone number is posted to the real-name check URL, and onReceiveResponse routes the user
 * to RalviLio home or the real-name init screen, or closes. A non-OK result exits to HotMain
 * through reqAppExit. Later screens can send this activity flags through onNewIntent to close it,
 * exit, or go to either home.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.zendero.sydelix.securelib.mvaccine.MVaccineHelper;

import app.listeners.ralvilio.PermissionResultListener;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.EzIsRealName;
import kr.zendero.sydelix.ralvilio.util.DeviceUtil;
import kr.zendero.sydelix.ralvilio.util.StringUtils;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.renewal.interfaces.OnTokenPublishListener;
import kr.zendero.sydelix.renewal.util.ProfileManager;
import kr.zendero.sydelix.util.MaxCrunchConstants;
import kr.zendero.sydelix.util.SessionManager;

import org.json.JSONObject;

public class RalviLioEntryActivity extends RalviLioBase {
    public static final String TAG = "[ RalviLioEntryActivity ]";

    /**
     * Extra checked last in onNewIntent. When it is true, goEasyPayHome runs and, unlike the other
     * flags, this activity is not finished.
     */
    public static final String KEY_GO_EZ_PAY_HOME = "KEY_GO_EZ_PAY_HOME";

    /**
     * Static helper taking the activity explicitly. It asks for the phone permission using the
     * phone-only alert text, and the outcome goes to a PermissionResultListener bound to that same
     * activity.
     */
    public static void requestPhonePermission(RalviLioEntryActivity _activity){
        _activity.checkCallPermission(new PermissionResultListener(_activity), _activity.getString(R.string.permission_alert_only_phone));
    }

    /**
     * The progress indicator is shown before launching and stays up until onActivityResult
     * dismisses it. That happens in case 777, so this request code must match that case.
     */
    public static void startVaccineScan(RalviLioEntryActivity _activity) {
        _activity.showProgress();
        MVaccineHelper.getInstance().startVaccineForResult(_activity, 777);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no stored token the permission request waits for the login alert. onError, or a
        // publish that reports failure, closes the entry screen, so nothing past this point runs
        // without a token.
        if (!SessionManager.getInstance().hasTokenInfo()) {
            ProfileManager profileManager = new ProfileManager(this, this);
            profileManager.loginActivityAlert(
                    "pageType",
                    5,
                    new OnTokenPublishListener() {
                        @Override
                        public void onError(Exception e) {finish();}
                        @Override
                        public void onPublished(boolean isSuccess) {
                            if (isSuccess) {
                                requestPhonePermission(kr.zendero.sydelix.ralvilio.activity.RalviLioEntryActivity.this);
                            } else {
                                finish();
                            }
                        }
                    }
                    );
        } else {
            requestPhonePermission(kr.zendero.sydelix.ralvilio.activity.RalviLioEntryActivity.this);
        }
    }

    @Override
    public void onNewIntent(Intent _intent) {
        // Flags are checked in this order and only the first true one acts. KEY_ENTRY_FINISH wins
        // over the exit, SydeLix home and RalviLio home flags.
        if(_intent != null){
            if(_intent.getBooleanExtra("KEY_ENTRY_FINISH", false)){
                finish();
            }else if(_intent.getBooleanExtra("KEY_IS_EXIT", false)){
                // Clear-top with single-top brings an existing HotMain forward and drops the
                // activities above it. The KEY_IS_EXIT extra is passed on, and this screen is then
                // finished. reqAppExit builds the same intent.
                Intent exitIntent = new Intent(this, HotMain.class);
                exitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                exitIntent.putExtra("KEY_IS_EXIT", true);
                kr.zendero.sydelix.ralvilio.activity.RalviLioEntryActivity.this.startActivity(exitIntent);
                finish();
            }else if(_intent.getBooleanExtra("KEY_GO_HOT_PLACE_HOME", false)){
                Intent sydeLixIntent = new Intent(this, HotMain.class);
                sydeLixIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                kr.zendero.sydelix.ralvilio.activity.RalviLioEntryActivity.this.startActivity(sydeLixIntent);
                finish();
            }else if(_intent.getBooleanExtra(KEY_GO_EZ_PAY_HOME, false)){
                goEasyPayHome();
            }
        }
        // super is called after the flag handling in every case, including a null intent.
        super.onNewIntent(_intent);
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
    public void onDestroy() {
        // The scan was started with this activity, so it is stopped and the helper released before
        // super.onDestroy tears the activity down.
        MVaccineHelper.getInstance().stopScaning(this);
        MVaccineHelper.getInstance().doDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onDismissReceiveErrorDialog(String _url, VolleyError _Error) {
        // Only an error dialog for the real-name check closes this screen. Errors from any other
        // URL leave it open.
        if(MaxCrunchConstants.EZ_PAY_IS_REAL_NAME_URL.equals(_url)){
            finish();
        }
    }

    @Override
    public void onReceiveResponse(String _sUrl, JSONObject _jo, Object _parsedData) {
        super.onReceiveResponse(_sUrl, _jo, _parsedData);

        if(MaxCrunchConstants.EZ_PAY_IS_REAL_NAME_URL.equals(_sUrl)){
            // Outcomes: joined with a valid phone goes to RalviLio home. Joined without a valid phone
            // shows a toast and opens real-name init. Not joined with a valid phone opens
            // real-name init. Neither finishes. Any res_code other than "0000" shows the server
            // message and finishes on dismiss.
            if("0000".equals(_jo.optString("res_code"))){

                _jo.optString("pay_join_yn");
                // The cast relies on this URL being requested with EzIsRealName as the parse
                // class, as done in onActivityResult.
                EzIsRealName resResult = (EzIsRealName)_parsedData;
                if("Y".equals(resResult.getPayJoinYn())){
                    if("Y".equals(resResult.getHpNumValidYn())){
                        //이지페이홈 화면으로 이동
                        goEasyPayHome();
                    }else{
                        //핸드폰번호 등록요청
                        Toast.makeText(this, getString(R.string.ez_pay_noti_phone), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(this, RalviLioRealNameInitActivity.class);
                        startActivity(intent);
                    }
                }else{
                    if("Y".equals(resResult.getHpNumValidYn())){
                        //실명인증 요청
                        Intent intent = new Intent(this, RalviLioRealNameInitActivity.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(this, getString(R.string.ez_pay_noti_need_new), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

            }else{
                String msg = _jo.optString("res_msg");
                String code = _jo.optString("res_code");
                // The dialog is built from the server message and code, and the screen closes only
                // when the user clicks the button.
                showMsg(makeErrorMsg(msg,code), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void reqAppExit() {
        // Same clear-top, single-top exit intent that the KEY_IS_EXIT branch of onNewIntent
        // builds.
        Intent intent = new Intent(this, HotMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KEY_IS_EXIT", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int _requestCode, int _resultCode, Intent _intent) {
        // super runs first so the base class sees every result before the request code is matched
        // here.
        super.onActivityResult(_requestCode, _resultCode, _intent);
        switch (_requestCode){
            // Request code 18 closes the entry screen whatever result it carries.
            case 18:
        finish();
                break;
            case 777:

                // Dismissed before the branches so the progress shown by startVaccineScan is
                // hidden on both the OK and the non-OK path.
                dismissProgress();

                if(MVaccineHelper.getInstance().resultOk(_resultCode)){
                    String phoneNumber = DeviceUtil.getPhoneNumber(this);

                    // With no readable phone number there is nothing to send for the real-name
                    // check, so the feature is refused with a toast and the screen closes.
                    if(TextUtils.isEmpty(phoneNumber)){
                        Toast.makeText(this, R.string.ez_pay_do_not_use, Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        // 조건: 핸드폰 번호를 포함할경우
                        JSONObject jsonParams = new JSONObject();
                        try {
                            // If put throws, the trace is printed and the request below is still
                            // sent, without hp_num.
                            jsonParams.put("hp_num", phoneNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The response returns to onReceiveResponse under this same URL constant
                        // and is parsed as EzIsRealName.
                        SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_IS_REAL_NAME_URL, jsonParams, this, EzIsRealName.class, true);
                    }
                    // A background scan is started on every OK result, in both phone-number
                    // branches.
                    MVaccineHelper.getInstance().startScaning(this, new MVaccineHelper.IVaccineResultListener() {
                        @Override
                        public void onResultListener(MVaccineHelper.VaccineResult vaccineResult) {
                            StringUtils.notNullString(vaccineResult.msg);
                        }
                    });
                }else{
                    // A non-OK result from the check leaves the whole app back to HotMain with the
                    // exit flag.
                    reqAppExit();
                }
                break;
        }

    }
}
