/*
 * Collects an e-mail address and a password typed on a secure keypad, then returns them to the
 * calling activity instead of contacting a server itself. The int extra
 * "intent_extra_login_pwd_check" picks LOGIN or REGISTER, which decides the layout, the title and
 * which buttons get listeners in onCreate. onClick checks the input through isValidate, packs a
 * HashMap of strings with a "result" code under the extra "intent_extra_login_pwd_check_result",
 * sets the result and finishes. The keypad controller built at the end of onCreate reports back
 * through the ITransKeyCtrlListener methods, which only toggle the cancel button, the e-mail
 * cursor and the system keyboard.
 */
package kr.zendero.sydelix.renewal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.sydelix.listeners.activity.HotLoginPwdCheckBackListener;
import app.sydelix.listeners.activity.HotLoginPwdCheckTouchListener;

import com.zendero.sydelix.securelib.mtranskey.ITransKeyCtrlListener;
import com.zendero.sydelix.securelib.mtranskey.TransKeyController;
import com.zendero.sydelix.securelib.mtranskey.TransKeySetData;

import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.ui.HPVMessageDialog;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.SecurePreferences;

/**
 * The activity is both the click listener for every button and the keypad listener, so onClick
 * must branch on mode first and on the view id second.
 */
public class HotLoginPwdCheck extends HotBase implements View.OnClickListener, ITransKeyCtrlListener {

    public EditText emailInput;
    public View confirmButton;
    public Button cancelButton;
    public Button pwdResetButton;
    public CheckBox autoLoginCheckBox;
    public View pwdLayout;
    /**
     * Stays null until the end of onCreate; onBackPressed and onTransKeyReqShow check for null,
     * while onClick and isValidate use it directly.
     */
    public TransKeyController transKeyController = null;
    /**
     * Read once in onCreate from the launching intent, and LOGIN when the extra is absent.
     */
    public int mode = 0;

    public static final int LOGIN = 0;
    public static final int REGISTER = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        mode = getIntent().getIntExtra("intent_extra_login_pwd_check", LOGIN);

        if (mode == LOGIN)
            setContentView(R.layout.custom_dialog_login);
        else if (mode == REGISTER)
            setContentView(R.layout.custom_dialog_login_register);

        // The keypad's edit text, scroll view and key layout are looked up inside pwdLayout rather
        // than in the whole window.
        pwdLayout = findViewById(R.id.pwdLayout);

        emailInput = findViewById(R.id.etEmail);
        pwdResetButton = findViewById(R.id.btnPwdReset);

        View backButton = findViewById(R.id.actionBarBack);
        HotLoginPwdCheckBackListener backListener = new HotLoginPwdCheckBackListener(this);
        // The action bar's back view is handled by a separate listener that is given this
        // activity.
        backButton.setOnClickListener(backListener);

        // Edit Text touch listener
        HotLoginPwdCheckTouchListener emailEdit = new HotLoginPwdCheckTouchListener(this);
        emailInput.setOnTouchListener(emailEdit);

        switch (mode) {
            case LOGIN:
                TextView actionBarTitle = findViewById(R.id.actionBarTitle);
                actionBarTitle.setText(R.string.hot_login_dialog_login);

                // Login mode wires four views to onClick: confirm, cancel, password reset and the
                // auto-login box.
                confirmButton = findViewById(R.id.btnConfirm);
                cancelButton = findViewById(R.id.btnCancel);
                pwdResetButton = findViewById(R.id.btnPwdReset);
                autoLoginCheckBox = findViewById(R.id.cbAutoLogin);
                confirmButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);
                pwdResetButton.setOnClickListener(this);
                autoLoginCheckBox.setOnClickListener(this);

                SecurePreferences prefs = SydelixGlobal.getInstance().getSecurePreference();
                SecurePreferences.Editor editor = prefs.edit();
                // A missing "autoLogin" entry reads as true, so the box starts checked on first
                // use; each later tap is saved from onClick.
                boolean autoLogin = prefs.getBoolean("autoLogin", true);
                editor.putBoolean("autoLogin", autoLogin);
                autoLoginCheckBox.setChecked(autoLogin);

                break;

            case REGISTER:
                // Register mode wires only confirm and cancel, and onClick has no reset or
                // auto-login handling for this mode.
                confirmButton = findViewById(R.id.btnConfirm);
                cancelButton = findViewById(R.id.btnCancel);
                confirmButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);

                TextView registerTitle = findViewById(R.id.actionBarTitle);
                registerTitle.setText(R.string.hot_login_dialog_login_register);

                break;
        }

        // The public key is made by the keypad library for this context and handed to
        // TransKeySetData as its last argument; the password returned to the caller is the RSA
        // data the controller produces.
        String key = TransKeySetData.makePublicKey(mContext);
        TransKeySetData transKeySetData = new TransKeySetData(
                (FrameLayout) findViewById(R.id.keypadContainer),                            // 키패드 Fragment를 삽입할 뷰 (FrameLayout)
                (EditText) pwdLayout.findViewById(R.id.editText),                            // 보안키패드를 이용하여 텍스트 입력할 에디트텍스트 (EditText).
                (HorizontalScrollView) pwdLayout.findViewById(R.id.keyscroll),               // 기본 가상 키패드를 위한 HorizontalScrollView (HorizontalScrollView)
                (LinearLayout) pwdLayout.findViewById(R.id.keylayout),                       // 기본 가상 키패드를 위한 LinearLayout (LinearLayout)
                null,                                                                        // 키패드를 위한 커스텀 레이아웃 (View)
                (RelativeLayout) findViewById(R.id.keypadBallon),                            // 선택한 글자를 표시할 말풍선 모양의 뷰 (View)
                key);                                                                        // RSA 공개키

        transKeySetData.mReqPlainHash = true;                                                // 평문 해시 요청
        transKeySetData.mHint = getString(R.string.hot_login_dialog_login_hint_input_password); // EditText의 hint 설정

        // The controller is built last because it takes the fully filled TransKeySetData,
        // including the plain-hash request and the hint set just above.
        transKeyController = new TransKeyController((Activity)mContext, transKeySetData);
        // Field index 0 is the fieldIndex the onTransKey callbacks receive; the callbacks in this
        // activity do not use it.
        transKeyController.setListener(0, this);                                              // 키패드 이벤트 리스너

    }

    /**
     * 비밀번호, 이메일 입력 체크
     */
    public boolean isValidate() {
        //(1) 이메일 입력
        if (emailInput.getText() == null || emailInput.getText().length() < 1) {
            // Checks run in a fixed order and stop at the first failure: an empty e-mail gives a
            // toast, an empty keypad password gives a toast, a badly formed e-mail gives a confirm
            // dialog; with both fields empty only the first message appears.
            MaxCrunchUtil.showToast(mContext, mContext.getString(R.string.hot_login_dialog_message_01));
            return false;
        }

        //(2) 보안 패드의 비밀번호 입력
        if (transKeyController.getPlainLengthAfterOnTransKeyDone() < 1) {
            // The keypad's plain-text length is read here, so onClick finishes a shown keypad with
            // done() before calling this method.
            MaxCrunchUtil.showToast(mContext, mContext.getString(R.string.hot_login_dialog_message_02));
            return false;
        }

        //(3) 이메일 형식
        if(MaxCrunchUtil.checkEmail(emailInput.getText().toString().trim()) == false) {
            // The format test uses the trimmed text, so spaces around the address do not cause a
            // rejection.
            HPVMessageDialog.showConfirm(mContext, "", mContext.getString(R.string.hot_login_dialog_message_03));
            return false;
        }

        return true;
    }

    /**
     * 키패드가 BACK 키를 처리하면 액티비티는 닫지 않는다.
     */
    @Override
    public void onBackPressed() {
        // A null controller, before onCreate has built it, falls straight through to the normal
        // back handling.
        if ((transKeyController != null) && transKeyController.backKeyHandle()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 버튼 클릭
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The launching intent is reused as the result intent, so the caller gets back its own
        // extras plus the result map.
        Intent intent = getIntent();
        HashMap<String, String> hashMap;
        switch (mode) {
            case LOGIN:
                switch (viewId) {
                    case R.id.btnConfirm:   // 로그인

                        // 로그인 버튼을 눌렀을 때도 키패드 상태에서 내린다.
                        if (transKeyController.isShown()){
                            transKeyController.done();
                        }

                        // Validation runs after done(), so the length checked here and the RSA
                        // data read below both come from the finished keypad input.
                        if (isValidate() == false) {
                            return;
                        }

                        hashMap = new HashMap<String, String>();
                        // Result code "0" marks a login; the password value is the keypad's RSA
                        // data, and oauth_type and oauth_key are fixed values for e-mail login.
                        hashMap.put("result", "0");
                        hashMap.put("grant_type", "password");
                        hashMap.put("user_name", emailInput.getText().toString().trim());
                        hashMap.put("password", transKeyController.getRSADataAfterOnTransKeyDone());
                        hashMap.put("oauth_type", "0");
                        hashMap.put("oauth_key", "");
                        intent.putExtra("intent_extra_login_pwd_check_result", hashMap);
                        setResult(RESULT_OK, intent);
                        finish();

                        break;

                    case R.id.btnCancel:   // 취소
                        // Cancel returns RESULT_CANCELED with no result map attached.
                        setResult(RESULT_CANCELED, intent);
                        finish();
                        break;

                    case R.id.btnPwdReset:   // 비밀번호를 잊었습니다.

                        // 이메일 입력 검증
                        String email = "";
                        // A reset needs only a well-formed e-mail and no password; unlike
                        // isValidate, an empty field is reported with a dialog instead of a toast.
                        if (emailInput.getText() == null || emailInput.getText().length() < 1) {
                            HPVMessageDialog.showConfirm(mContext, "", mContext.getString(R.string.hot_login_dialog_message_01));
                            return;
                        }

                        email = emailInput.getText().toString().trim();
                        if (MaxCrunchUtil.checkEmail(email) == false){
                            HPVMessageDialog.showConfirm(mContext, "", mContext.getString(R.string.hot_login_dialog_message_03));
                            return;

                        // 비밀번호 재설정 요청
                        } else {

                            hashMap = new HashMap<String, String>();
                            // Result code "1" asks the caller to start a password reset for this
                            // address.
                            hashMap.put("result", "1");
                            hashMap.put("email", email);
                            intent.putExtra("intent_extra_login_pwd_check_result", hashMap);
                            setResult(RESULT_OK, intent);
                            finish();
                            // Both branches return, so control never falls through into the
                            // cbAutoLogin case below.
                            return;
                        }

                    case R.id.cbAutoLogin: // 자동 로그인 상태 변경시..
                        SecurePreferences prefs = SydelixGlobal.getInstance().getSecurePreference();
                        SecurePreferences.Editor editor = prefs.edit();
                        // The box's new checked state is saved at once; apply() writes in the
                        // background without blocking the click.
                        editor.putBoolean("autoLogin", autoLoginCheckBox.isChecked());
                        editor.apply();
                        break;
                }

                break;

            case REGISTER:
                switch (viewId)
                {
                    case R.id.btnCancel:   // 취소
                        setResult(RESULT_CANCELED, intent);
                        finish();
                        break;

                    case R.id.btnConfirm: // 등록
                        // 회원 가입 버튼을 눌렀을 때도 키패드 상태에서 내린다.
                        if (transKeyController.isShown()){
                            transKeyController.done();
                        }

                        if (isValidate() == false)
                            return;

                        // isValidate has already rejected an empty field, so the null guard only
                        // covers getText returning null.
                        String emailStr = (emailInput.getText() == null) ? "" : emailInput.getText().toString().trim();

                        hashMap = new HashMap<String, String>();
                        // Result code "2" marks registration; the e-mail is sent as both "email"
                        // and "name", and the password key here is "passwd", not "password".
                        hashMap.put("result", "2");
                        hashMap.put("api", "email");
                        hashMap.put("email", emailStr);
                        hashMap.put("name", emailStr);
                        hashMap.put("passwd", transKeyController.getRSADataAfterOnTransKeyDone());
                        intent.putExtra("intent_extra_login_pwd_check_result", hashMap);
                        setResult(RESULT_OK, intent);
                        finish();

                        break;
                }

                break;
        }

    }

    @Override
    public void onTransKeyReqShow(int fieldIndex) {
        // If the keypad asks to be shown while it is already open, done() finishes the current
        // input first.
        if (transKeyController != null && transKeyController.isShown()) {
            transKeyController.done();
        }
        // The e-mail cursor and the system keyboard are hidden, and the cancel button stays
        // invisible until onTransKeyCancel or onTransKeyDone shows it again.
        emailInput.setCursorVisible(false);
        cancelButton.setVisibility(View.INVISIBLE);
        MaxCrunchUtil.hideKeyboard(this, emailInput);
    }

    @Override
    public void onTransKeyCancel(int fieldIndex) {
        cancelButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTransKeyDone(int fieldIndex, String plan, int encTime, String encStr) {
        // The plain and encrypted values passed here are not used; onClick reads the password from
        // the controller instead.
        cancelButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTransKeyInput(int fieldIndex, int inputLength, int errorCode) { }

    @Override
    public void onTransKeyMaxLength(int fieldIndex) { }
}
