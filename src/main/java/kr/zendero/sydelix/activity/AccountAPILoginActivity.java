/*
 * Runs the sign-up step that follows a social or email login: it reads the account data passed in
 * the "userInfo" intent extra, verifies the phone number by SMS, requires three term checkboxes,
 * then registers the user and requests an access token. onCreate either shows a permission alert
 * or calls initView, which runs defaultSetup to create the request queue and read the device
 * number, then binds views and click handlers. Every button goes through sendRequest, which builds
 * the form fields for its endpoint; replies return to onReceiveResponse, which switches on the
 * same endpoint strings. The allTermsAgreed flag, set only by a successful SMS confirmation, gates
 * registration, and a successful registration leads to showWelcomeDialog.
 */
package kr.zendero.sydelix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.facebook.Session;

import app.listeners.main.LoginPageDialogListener;
import app.listeners.main.FacebookPageClickListener;
import app.listeners.main.PhonePermissionDialogListener;
import app.listeners.main.LoginRetryDialogListener;

import java.util.HashMap;

import kr.zendero.sydelix.CustomListener.CustomInputTextDialogListener;
import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.AccountAuthItem;
import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.item.SUserInfo;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.interfaces.OnTokenPublishListener;
import kr.zendero.sydelix.renewal.ui.HPVMessageDialog;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.BitmapLruCache;
import kr.zendero.sydelix.util.MaxCrunchConstants;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.PermissionUtil;
import kr.zendero.sydelix.util.SecurePreferences;
import kr.zendero.sydelix.util.SessionManager;

import org.json.JSONObject;

public class AccountAPILoginActivity extends SimpleBaseActivity 
    implements OnClickListener, OnRequestListener {

    /**
     * Account fields filled by initView from the userInfo extra; which ones get a value depends on
     * its "api" entry, and sendRequest reads them to build the registration form.
     */
    public String userId;
    public String email;
    public String password;
    public String gender;
    public String birthday;
    public String name;
    public String photoUrl;
    /**
     * "0" for email, "1" facebook, "2" google, "3" naver, as assigned in initView; sendRequest and
     * onReceiveResponse branch on it.
     */
    public String oauthType;
    /**
     * Assigned only in sendRequest while building the registration request (userId for social
     * accounts, empty for email), then read again when the access token is requested.
     */
    public String oauthKey;
    /**
     * Device number in domestic form from defaultSetup, or the number typed into the dev dialog;
     * the SMS button does nothing while this is null.
     */
    public String hpPhoneNum;
    /**
     * Raw line-1 number from TelephonyManager, or an empty string when none is available.
     */
    public String phoneNumber;
    public int startPage;

    public ResultValidityItem resultItem;
    public AccountAuthItem authItem;

    public RequestQueue requestQueue;
    public ImageLoader imageLoader;
    public SecurePreferences securePreferences;
    /**
     * Starts as an empty map so defaultSetup can clear it; initView then replaces it with the
     * intent extra.
     */
    public HashMap<String, String> userInfo = new HashMap<String, String>();

    public ImageView profileImage;
    public RelativeLayout profileLayout;
    public EditText phoneNumInput;
    public Button authSmsButton;
    public ImageButton finishButton;
    public EditText authNumInput;
    public Button authNumConfirmButton;
    public TextView usernameText;
    public CheckBox useTermCheckBox;
    public CheckBox privacyTermCheckBox;
    public CheckBox gpsTermCheckBox;
    public TextView useTermText;
    public TextView privacyTermText;
    public TextView gpsTermText;
    /**
     * Reset to false in initView and set true only when the SMS confirmation returns "0000"; the
     * finish button refuses to register until it is true.
     */
    public boolean allTermsAgreed;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        PermissionUtil permissionUtil = PermissionUtil.getInstance();
        // While PermissionUtil reports the phone permission as still required, the screen is not
        // built and the alert's two listeners decide what happens next.
        if (permissionUtil.isRequiredPermission(this, PermissionUtil.PERMISSION_ONLY_PHONE)) {
            // 권한 거부
            permissionUtil.alertRequiredPermission(this, 
                getResources().getString(R.string.permission_alert_sms_refused), 
                    new PhonePermissionDialogListener(this),
                    new LoginRetryDialogListener(this));
        } else {
            initView(false);
        }
    } //onCreate

    // 외부 리스너에서 화면 초기화를 호출
    public static void callInitView(AccountAPILoginActivity activity, boolean finishActivity) {
        activity.initView(finishActivity);
    }

    /**
     * With true this only closes the activity. Otherwise defaultSetup must run before the views
     * are bound, because it creates requestQueue, which the profile image needs, and may set
     * hpPhoneNum, which prefills the number field.
     */
    public final void initView(boolean finishActivity) {
        if (finishActivity) {
            finish();
        } else {
            defaultSetup();
            setContentView(R.layout.activity_account_api_login);

            // Cleared on every rebuild, including the one triggered from
            // onRequestPermissionsResult, so a new screen always needs a new SMS confirmation.
            allTermsAgreed = false;

            profileImage = findViewById(R.id.ibProfilePicture);
            profileLayout = findViewById(R.id.rlMainProfilePicture);
            phoneNumInput = findViewById(R.id.userPhoneNum);
            authSmsButton = findViewById(R.id.authNum);
            finishButton = findViewById(R.id.accountFinishOk);
            authNumInput = findViewById(R.id.authNumInput);
            authNumConfirmButton = findViewById(R.id.authNumConfirm);
            useTermText = findViewById(R.id.tvUseTerm);
            privacyTermText = findViewById(R.id.tvPrivateTerm);
            gpsTermText = findViewById(R.id.tvGpsTerm);
            useTermCheckBox = findViewById(R.id.legal_term_use);
            privacyTermCheckBox = findViewById(R.id.legal_term_privacy);
            gpsTermCheckBox = findViewById(R.id.legal_term_gps);

            if(hpPhoneNum != null){
                // Only the plus sign is removed here, because defaultSetup has already turned a
                // leading +82 into 0; for example, "+821012345678" becomes "01012345678" there and
                // passes through here unchanged.
                phoneNumInput.setText(hpPhoneNum.replace("+", ""));
            }

            // In dev builds with no device number, the number is asked for in a dialog; the
            // callback sets both hpPhoneNum and the field, which lets the SMS button send.
            if (MaxCrunchConstants.isDev() && hpPhoneNum == null) {
                new CustomInputTextDialogListener().setCustomTaskListener(
                    new CustomInputTextDialogListener.CustomTaskListener() {
                        @Override
                        public void onCustomResult(String inputText) {
                            hpPhoneNum = inputText;
                            phoneNumInput.setText(hpPhoneNum);
                        }
                    }).ShowCustomAlertDialog_CpNum(this);
            }

            // Replaces the map cleared in defaultSetup; when the starting intent has no such extra
            // this is null and none of the branches below assign the account fields.
            userInfo = (HashMap<String, String>)getIntent().getSerializableExtra("userInfo");
            if (userInfo != null) {
            	String api = userInfo.get("api");
            	
            	if (api != null) {
	                // The "api" value picks oauthType and where the profile photo comes from; any
	                // other value leaves the account fields unset.
	                if(api.equals("facebook")) {
	                    oauthType = "1";
	                    email = userInfo.get("email");
	                    name = userInfo.get("name");
	                    userId = userInfo.get("id");
	                    gender = userInfo.get("gender");
	                    birthday = userInfo.get("birthday");
	
	                    photoUrl = "https://graph.facebook.com/" + userId + "/picture?width=480&hight=480";
	
	                } else if(api.equals("google")) {
	                    oauthType = "2";
	                    email = userInfo.get("email");
	                    name = userInfo.get("name");
	                    userId = userInfo.get("id");
	                    gender = userInfo.get("gender");
	                    birthday = userInfo.get("birthday");
	
	                    photoUrl = userInfo.get("image");
	                    // Asks for a larger image by rewriting the size parameter, so "...sz=50"
	                    // becomes "...sz=600"; URLs without "sz=50" are left as they are.
	                    photoUrl = photoUrl.replace("sz=50", "sz=600");
	
	                } else if(api.equals("naver")) {
	                    oauthType = "3";
	                    email = userInfo.get("email");
	                    name = userInfo.get("name");
	                    userId = userInfo.get("id");
	                    gender = userInfo.get("gender");
	                    birthday = userInfo.get("birthday");
	
	                    photoUrl = userInfo.get("image");
	
	                } else if(api.equals("email")) {
	                    oauthType = "0";
	                    email = userInfo.get("email");
	                    // Email accounts have no display name, so the address itself is used, and
	                    // userId is set to empty.
	                    name = userInfo.get("email");
	                    password = userInfo.get("passwd");
	
	                    photoUrl = "";
	                    userId = "";
	                }
	            }
            }
            
            usernameText = findViewById(R.id.username);
            // For email accounts only the part before "@" is shown; for example, "abc@host"
            // displays "abc".
            if (oauthType.equals("0")) {
                String[] list = name.split("@");
                usernameText.setText(list[0]);
            } else {
                usernameText.setText(name);
            }

            // The image is loaded only when a URL exists; otherwise the layout's default picture
            // stays.
            if (photoUrl != null && !photoUrl.isEmpty())
            {
                imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
                imageLoader.get(photoUrl, ImageLoader.getCroppedImageListener(profileImage,
                                                R.drawable.profile_no_img,
                                                R.drawable.profile_no_img));
            }

            // Grows the profile picture from zero to full size around its centre over 1000 ms;
            // setFillAfter keeps the final scale when the animation ends.
            ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(1000);
            scale.setFillAfter(true);
            profileLayout.startAnimation(scale);

            useTermText.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View view) {
                    Intent viewIntent=new Intent(AccountAPILoginActivity.this, AccountPrivacyTermPager.class);
                    // The extra chooses the pager's opening page: 0 for use terms, 1 for privacy,
                    // 2 for location.
                    viewIntent.putExtra("pager_selected_index", 0);
                    startActivity(viewIntent);
                }
            });
            privacyTermText.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View view) {
                    Intent viewIntent=new Intent(AccountAPILoginActivity.this, AccountPrivacyTermPager.class);
                    viewIntent.putExtra("pager_selected_index", 1);
                    startActivity(viewIntent);
                }
            });
            gpsTermText.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View view) {
                    Intent viewIntent=new Intent(AccountAPILoginActivity.this, AccountPrivacyTermPager.class);
                    viewIntent.putExtra("pager_selected_index", 2);
                    startActivity(viewIntent);
                }
            });

            authSmsButton.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View view) {
                    final String url = "https://service.example/api/inf/join/authSms";
                    // With no known number, the click is ignored without any message.
                    if(hpPhoneNum != null){
                        sendRequest(url, AccountAuthItem.class);
                    }
                }
            });

            authNumConfirmButton.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View view) {
                    final String url = "https://service.example/api/inf/join/authSmsConfirm";
                    // Only a code of exactly six characters is sent; for example, "12345" is
                    // ignored.
                    if(authNumInput.getText() != null && (authNumInput.getText().length() == 6)){
                        sendRequest(url, AccountAuthItem.class);
                    }
                }
            });

            finishButton.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View view) {
                    final String url = "https://service.example/api/inf/join/registUser";
                    // Checks the SMS confirmation first and then all three boxes, showing a
                    // different message for each failure.
                    if (allTermsAgreed) {
                        if (useTermCheckBox.isChecked() &&
                            privacyTermCheckBox.isChecked() && gpsTermCheckBox.isChecked()) {
                            sendRequest(url, ResultValidityItem.class);
                        } else {
                            HPVMessageDialog.showConfirm(AccountAPILoginActivity.this, "",
                                getString(R.string.activity_account_agree_for_all_terms));
                        }
                    } else {
                        HPVMessageDialog.showConfirm(AccountAPILoginActivity.this, "",
                            getString(R.string.activity_account_uncertain_user));
                    }
                }
            });
        }

    }

    /**
     * Creates securePreferences and the Volley queue, then, when READ_SMS or READ_PHONE_STATE is
     * granted, reads the device line number. Without either permission, hpPhoneNum keeps its
     * previous value.
     */
    @SuppressLint("HardwareIds")
    public void defaultSetup(){
        securePreferences = new SecurePreferences(this);
        securePreferences.edit();

        requestQueue = Volley.newRequestQueue(this);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){

            String line1Number = "";
            // getLine1Number may return null, so an empty string is used instead.
            if(telephonyManager != null && telephonyManager.getLine1Number() != null){
                line1Number = telephonyManager.getLine1Number();
            }
            phoneNumber = line1Number;

            // With no number, only a toast is shown and hpPhoneNum stays unset, so the SMS button
            // stays inactive unless the dev dialog supplies a number.
            if(phoneNumber.equals("")){
                Toast.makeText(this, "전화기능의 사용가능 여부를 확인해주세요.", Toast.LENGTH_SHORT).show();
            }else{
                // Converts the international Korean form to the domestic one, for example
                // "+821012345678" to "01012345678"; other numbers are kept as they are.
                if(phoneNumber.substring(0, 3).equals("+82")) {
                    hpPhoneNum = phoneNumber.replace("+82", "0");
                } else {
                    hpPhoneNum = phoneNumber;
                }
                startPage = securePreferences.getInt("startPage", 0);

                // Clears any earlier data; initView reassigns userInfo from the intent right after
                // this returns.
                userInfo.clear();
            }
        }
    }

    /**
     * Closes the active Facebook session and clears its cached token, so leaving with Back does
     * not leave that login open.
     */
    public void logoutFacebook() {
        Session session = Session.getActiveSession();
        if (session != null && !session.isClosed()) {
            session.closeAndClearTokenInformation();
            Session.setActiveSession(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logoutFacebook();

        finish();
    }

    /**
     * Stops the queue created in defaultSetup; it is null when the screen was never built.
     */
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Opens the terms pager without a page index, unlike the listeners set in initView, which pass
     * 0 to 2.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.tvGpsTerm:
            case R.id.tvPrivateTerm:
            case R.id.tvUseTerm:
                Intent viewIntent=new Intent(AccountAPILoginActivity.this,AccountPrivacyTermPager.class);
                startActivity(viewIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveResponse(String url, JSONObject json, Object object) {
        // Maps the endpoint to a case; an unknown URL gives -1, so only the progress indicator is
        // closed.
        int caseNumber = -1;
        switch (url) {
            case "https://service.example/api/inf/join/authSms":
                caseNumber = 0;
                break;
            case "https://service.example/api/inf/join/authSmsConfirm":
                caseNumber = 1;
                break;
            case "https://service.example/api/inf/join/registUser":
                caseNumber = 2;
                break;
            default:
                break;
        }
        // Closes the indicator that sendRequest opened, before the reply is handled.
        ProgressManager.getInstance(this).dismissProgress();

        switch (caseNumber) {
            case 0:
                authItem = (AccountAuthItem) object;

                // "0000" is the success code; calling equals on the literal avoids a failure when
                // res_code is null.
                if ("0000".equals(authItem.getRes_code())) {
                    // 인증번호 6자리 입력창 띄워주고 입력창에 focus 주기 + 키보드 열리게 하기.
                    authNumInput.requestFocus();

                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Forces the keyboard open so the six-digit code can be typed at once.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                }
                else {
                    HPVMessageDialog.showConfirm(AccountAPILoginActivity.this, "",
                        getString(R.string.activity_account_pass_email_error));
                }
                break;
            case 1:
                authItem = (AccountAuthItem) object;

                if ("0000".equals(authItem.getRes_code())) {
                    HPVMessageDialog.showConfirm(AccountAPILoginActivity.this, "",
                        getString(R.string.activity_account_certification_success));
                    // The only place the registration gate opens.
                    allTermsAgreed = true;
                }
                else {
                    HPVMessageDialog.showConfirm(AccountAPILoginActivity.this, "",
                        getString(R.string.activity_account_certification_number_input_error));
                }
                break;
            case 2:
                resultItem = (ResultValidityItem) object;

                if("0000".equals(resultItem.getRes_code())) {

                    // This local SUserInfo hides the userInfo map field within this block.
                    final SUserInfo userInfo = new SUserInfo();
                    userInfo.setUserName(email);
                    userInfo.setOauthType(oauthType);
                    userInfo.setGrantType("password");

                    // Email accounts send the stored password and no key; social accounts send an
                    // empty password and the oauthKey that sendRequest set for the registration.
                    if(oauthType == "0")
                    {
                        userInfo.setPassword(password);
                        userInfo.setOauthKey("");
                    }
                    else {
                        userInfo.setPassword("");
                        userInfo.setOauthKey(oauthKey);
                    }

                    // The welcome dialog appears only when a token is published; a false result
                    // and an error both show the same login-failure toast.
                    SessionManager.getInstance().publishAccessToken(userInfo, new OnTokenPublishListener() {
                        public void onPublished(boolean success) {
                            if (success) {
                                showWelcomeDialog(AccountAPILoginActivity.this);
                            } else {
                                MaxCrunchUtil.showToast(AccountAPILoginActivity.this,
                                    getString(R.string.toast_message_login_fail));
                            }
                        }
                        public void onError(Exception error) {
                            MaxCrunchUtil.showToast(AccountAPILoginActivity.this,
                                getString(R.string.toast_message_login_fail));
                        }
                    });

                } else {
                    HPVMessageDialog.showConfirm(AccountAPILoginActivity.this, "",
                        getString(R.string.activity_account_join_fail));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveError(String url, VolleyError volleyError) {
        ProgressManager.getInstance(this).dismissProgress();
    }

    @Override
    public void sendRequest(String url, Class cls) {
        HashMap<String, String> map = new HashMap<String, String>();
        ProgressManager.getInstance(this).showProgress();
        switch (url) {
            case "https://service.example/api/inf/join/authSms":
                map.put("hp_phone_num", MaxCrunchUtil.getURLEncodeString(hpPhoneNum));
                break;
            case "https://service.example/api/inf/join/authSmsConfirm":
                // Hides the keyboard before the confirmation is sent, so the reply dialog is not
                // covered.
                InputMethodManager imm = (InputMethodManager)getSystemService(
                                                Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(authNumInput.getWindowToken(), 0);

                String authCode = authNumInput.getText().toString();
                map.put("auth_code", authCode);
                break;
            case "https://service.example/api/inf/join/registUser":
                String password = "";
                String oauthPhotoUrl = "";
                String oauthGender = "";
                String oauthBirthday = "";
                String nickname = "";
                // Social accounts send their name, gender, birthday and photo, with userId as the
                // key. Email accounts send the password and use the local part of the address as
                // the nickname, for example "abc" from "abc@host".
                if (oauthType.equals("1") || oauthType.equals("2") || oauthType.equals("3")) {
                    nickname = name;
                    oauthGender = gender;
                    oauthBirthday = birthday;
                    // Stored on the field because onReceiveResponse reads it again for the token
                    // request after registration succeeds.
                    oauthKey = userId;
                    oauthPhotoUrl = photoUrl;
                } else {
                    password = this.password;
                    String[] list = this.email.split("@");
                    nickname = list[0];
                    oauthKey = "";
                }
                map.put("email", MaxCrunchUtil.getURLEncodeString(this.email));
                map.put("passwd", MaxCrunchUtil.getURLEncodeString(password));
                map.put("gender", MaxCrunchUtil.getURLEncodeString(oauthGender));
                map.put("birthday", MaxCrunchUtil.getURLEncodeString(oauthBirthday));
                map.put("name", MaxCrunchUtil.getURLEncodeString(nickname));
                map.put("nick_name", MaxCrunchUtil.getURLEncodeString(nickname));
                map.put("hp_num", MaxCrunchUtil.getURLEncodeString(hpPhoneNum));
                // Both flags are fixed at "Y", since the finish button only calls this after all
                // three boxes are checked.
                map.put("gps_yn", MaxCrunchUtil.getURLEncodeString("Y"));
                map.put("terms_yn", MaxCrunchUtil.getURLEncodeString("Y"));
                map.put("oauth_type", MaxCrunchUtil.getURLEncodeString(this.oauthType));
                map.put("oauth_key", MaxCrunchUtil.getURLEncodeString(this.oauthKey));
                map.put("oauth_photo_url", MaxCrunchUtil.getURLEncodeString(oauthPhotoUrl));
                break;
        }
        // The reply comes back through onReceiveResponse or onReceiveError, with the parsed object
        // of type cls.
        SydelixGlobal.getInstance().sendRequest(url, map, this, cls);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        // Checks the phone permission again after the system dialog: if it is still required the
        // activity closes, otherwise the screen is built.
        PermissionUtil permissionUtil = PermissionUtil.getInstance();
        // PERMISSION_ONLY_PHONE 권한부여되면 로그인 화면으로
        if (permissionUtil.isRequiredPermission(this, PermissionUtil.PERMISSION_ONLY_PHONE)) {

            finish();

        } else {
            initView(false);
        }
    }

    /**
     * Builds the welcome dialog from its own layout; setCancelable(false) means only its buttons,
     * handled by the two listeners given this activity, can act on it.
     */
    public static void showWelcomeDialog(AccountAPILoginActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();

        View view = inflater.inflate(R.layout.custom_dialog_for_welcome, null);
        AlertDialog alertDialog = builder.setView(view)
                                    .setCancelable(false)
                                    .create();
        alertDialog.show();

        // 확인 버튼 클릭이벤트
        View startButton = view.findViewById(R.id.buttonConfirm);
        startButton.setOnClickListener(new LoginPageDialogListener(activity, alertDialog));

        // 페이스북 버튼 클릭이벤트
        View facebookButton = view.findViewById(R.id.buttonFacebook);
        facebookButton.setOnClickListener(new FacebookPageClickListener(activity));
    }

}
