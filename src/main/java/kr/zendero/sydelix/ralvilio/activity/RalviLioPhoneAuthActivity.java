/*
 * Runs a two-step SMS identity check: the user accepts four consent items, fills in name,
 * nationality, gender, birth date, carrier and phone number, asks the server to send a code, then
 * submits that code. The auth button validates the input and posts the code request. The reply
 * stores a transaction number in serviceSeqNo, and the confirm button refuses to post the entered
 * code until that number is set. After a successful confirm, the join flow asks the server whether
 * the user already exists and opens one of two screens. The password-reset flow instead returns
 * RESULT_OK and finishes. Validation and server errors appear inline in messageText.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import app.listeners.ralvilio.PhoneAuthPermissionListener;
import app.listeners.ralvilio.ItemPickListener;

import java.util.ArrayList;
import java.util.List;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.EzCheckSmsCode;
import kr.zendero.sydelix.ralvilio.item.EzDupUser;
import kr.zendero.sydelix.ralvilio.item.EzIndentification;
import kr.zendero.sydelix.ralvilio.item.EzUserInfo;
import kr.zendero.sydelix.ralvilio.util.DateUtils;
import kr.zendero.sydelix.ralvilio.util.KeyboardUtil;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

/**
 * 휴대폰 본인인증.
 * 회원가입 또는 비밀번호 재설정에 공통으로 사용됨.
 */
public class RalviLioPhoneAuthActivity extends RalviLioBase implements View.OnClickListener {

    public static final String TAG = "[ RalviLioPhoneAuthActivity ]";
    public TextView messageText = null;

    /**
     * Intent extra read in onCreate. Its value is sent as rqst_caus_cd and selects the
     * post-confirm branch. A missing or empty extra falls back to AUTH_TYPE_JOIN.
     */
    public final static String AUTH_TYPE_EXTRA_KEY = "AUTH_TYPE_EXTRA_KEY";
    public final static String AUTH_TYPE_JOIN = "00"; // 회원가입 인증
    public final static String AUTH_TYPE_PWD_RESET = "02"; // 비밀번호 재설정 인증

    /********** 인증항목 동의 체크 관련 **********/
    public CheckBox allAgreeCheckBox = null;
    /**
     * Holds the four individual consent boxes in CHECK_BOX_IDS order. onClick maps agree1..agree4
     * taps to indexes 0..3, and toggleAgreeItem uses the same index as the focused terms tab.
     */
    public ArrayList<CheckBox>	agreeCheckBoxes =  null;
    /********** 인증항목 동의 체크 관련 **********/

    public EditText nameEditText = null; // 이름
    /**
     * Its text is compared with the ez_phone_auth_kor string when building the request: an exact
     * match sends nation "L", and any other text sends "F".
     */
    public TextView nationView;
    public RadioGroup genderGroup = null; //성별
    public EditText birthYearEditText; // 생년월일-년
    public TextView birthMonthView; // 생년월일-월
    public EditText birthDayEditText; // 생년월일-일
    public Spinner carrierSpinner = null; // 통신사 선택
    public EditText phoneNumberEditText = null; // 휴대폰 번호
    public EditText authNumberEditText = null; // 인증번호
    public ScrollView scrollView = null;

    public String authType = null; // 인증 타입 (회원가입 or 비밀번호 재설정)
    /**
     * Stays empty until an SMS-code request succeeds, then holds the server's svc_tx_seqno. While
     * it is set, the next code request is marked as a resend, and the confirm button requires it.
     * The join flow clears it after a confirmed code.
     */
    public String serviceSeqNo = null;
    public String pendingSeqNo;

    /**
     * Labels offered by the birth-month dialog; ItemPickListener receives the birthMonthTv id as
     * its target.
     */
    public CharSequence[] monthItems = new CharSequence[]{"1","2","3","4","5","6","7","8","9","10","11","12"}; // 생일-월 항목

    /**
     * Declaration order is load-bearing: the spinner labels are built from values() in order, and
     * the selected spinner position indexes values() to fetch mCode. For example, position 3 gives
     * SKT_THRIFTY and sends "04".
     */
    public enum CarrierType {
        SKT("01", R.string.ez_phone_auth_skt), KT("02", R.string.ez_phone_auth_kt), LGU("03", R.string.ez_phone_auth_lgu),
        SKT_THRIFTY("04", R.string.ez_phone_auth_skt_thrifty), KT_THRIFTY("05", R.string.ez_phone_auth_kt_thrifty), LGU_THRIFTY("06", R.string.ez_phone_auth_lgu_thrifty); // SKT/KT/LGT 및 알뜰폰 항목

        public final String mCode;
        public final int mStrResId;

        CarrierType(String code, int strResId) {
            mCode = code;
            mStrResId = strResId;
        }
    }

    /**
     * "인증항목" (전체) CheckBox 체크 리스너
     */
    public CompoundButton.OnCheckedChangeListener allAgreeCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each child's listener is detached while it is set and reattached afterwards.
            // Otherwise every child change would run itemCheckListener and rewrite the master box
            // partway through the loop.
            for(CheckBox eachCheckBox : agreeCheckBoxes){
                eachCheckBox.setOnCheckedChangeListener(null);
                eachCheckBox.setChecked(isChecked);
                eachCheckBox.setOnCheckedChangeListener(itemCheckListener);
            }
        }
    };

    /**
     * "인증항목" (개별) CheckBox 체크 리스너
     */
    public CompoundButton.OnCheckedChangeListener itemCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Recomputes the master state from all four boxes after any single box changes.
            boolean isAllAgreed = isAllAgreed(RalviLioPhoneAuthActivity.this);

            // Writes the master box only when it disagrees, with its own listener detached.
            // Otherwise unchecking one item would cascade through allAgreeCheckListener and
            // uncheck every item.
            if (isAllAgreed != allAgreeCheckBox.isChecked()) {
                allAgreeCheckBox.setOnCheckedChangeListener(null);
                allAgreeCheckBox.setChecked(isAllAgreed);
                allAgreeCheckBox.setOnCheckedChangeListener(allAgreeCheckListener);
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ez_activity_phone_auth);

        setTitle(getString(R.string.ez_phone_auth_title), true, false);

        /************* 우선 공통으로 처리가 필요한 초기화 작업 처리 *************/
        this.authType = this.getIntent().getStringExtra(AUTH_TYPE_EXTRA_KEY);


        // Treats a missing or empty extra as a join request.
        if (TextUtils.isEmpty(this.authType)) {
            authType = AUTH_TYPE_JOIN;
        }



        allAgreeCheckBox = findViewById(R.id.agreeAllCB);
        allAgreeCheckBox.setOnCheckedChangeListener(allAgreeCheckListener);

        agreeCheckBoxes = new ArrayList<>();
        // The order of these ids fixes the indexes used by onClick and toggleAgreeItem.
        final int[] CHECK_BOX_IDS = new int[] {R.id.agree1CB, R.id.agree2CB, R.id.agree3CB, R.id.agree4CB};

        for (int id : CHECK_BOX_IDS) {
            CheckBox cb = findViewById(id);
            agreeCheckBoxes.add(cb);
            cb.setOnCheckedChangeListener(itemCheckListener);
        }

        setupAgreeText(R.id.agree1TxtView, R.string.ez_phone_auth_cb1);
        setupAgreeText(R.id.agree2TxtView, R.string.ez_phone_auth_cb2);
        setupAgreeText(R.id.agree3TxtView, R.string.ez_phone_auth_cb3);
        setupAgreeText(R.id.agree4TxtView, R.string.ez_phone_auth_cb4);

        // Tapping the "all" label flips the master box, which then fans out through
        // allAgreeCheckListener.
        findViewById(R.id.allAgreeTxtView).setOnClickListener(this);

        findViewById(R.id.confirmBtn).setOnClickListener(this);
        findViewById(R.id.authBtn).setOnClickListener(this);

        this.nameEditText = findViewById(R.id.nameEdit);

        // Outside dev builds, password reset pre-fills the name from the stored user info and
        // locks the field, but only if a non-empty name exists. Every other case leaves the name
        // blank and editable.
        if (!MaxCrunchConstants.isDev() && AUTH_TYPE_PWD_RESET.equals(this.authType)) {

            final EzUserInfo userInfo = SydelixGlobal.getInstance().getEzUserInfo();

            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                nameEditText.setText(userInfo.getName());
                nameEditText.setEnabled(false);
            }

        } else {
            nameEditText.setText(""); // 이름
        }

        nationView = findViewById(R.id.tvNation);
        nationView.setOnClickListener(this);

        genderGroup = findViewById(R.id.genderRG);
        // Male is the default; the request sends "M" only while manRB is the checked button.
        genderGroup.check(R.id.manRB);


        birthYearEditText = findViewById(R.id.birthYearEdit);
        birthYearEditText.setText(""); // 생년월일 YYYY
        birthMonthView = findViewById(R.id.birthMonthTv);
        birthMonthView.setOnClickListener(this);

        birthDayEditText = findViewById(R.id.birthDayEdit);
        birthDayEditText.setText(""); // 생년월일 DD



        carrierSpinner = findViewById(R.id.venderSpinner);
        // 이통사 선택 콤보 처리
        List<String> carrierList = new ArrayList<>();
        // One label per CarrierType, in declaration order, so each spinner position equals the
        // enum ordinal.
        for (CarrierType type : CarrierType.values()) {
            carrierList.add(getString(type.mStrResId));
        }

        ArrayAdapter<String> carrierAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_dropdown_item, carrierList);
        carrierSpinner.setAdapter(carrierAdapter);
        // Starts on the first carrier, SKT.
        carrierSpinner.setSelection(0);

        phoneNumberEditText = findViewById(R.id.phoneNumberEdit);

        phoneNumberEditText.setEnabled(false);

        authNumberEditText = findViewById(R.id.authNumberEdit);
        authNumberEditText.setText(""); // 인증코드

        this.messageText = findViewById(R.id.msgTxtView);
        this.scrollView = findViewById(R.id.scrollView);

        // 권한부터 먼저 처리
        checkCallPermission(new PhoneAuthPermissionListener(this));

    }

    /**
     * Renders a string resource as HTML into the given label. It makes the label clickable so
     * onClick can route the tap to toggleAgreeItem.
     */
    public final void setupAgreeText(int textViewId, int strRtesId) {
        TextView tv = findViewById(textViewId);

        String old = getString(strRtesId);
        Spanned html;
        // From API 24 on, fromHtml takes a mode flag. LEGACY keeps the result the same as the
        // single-argument call used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
            // we are using this flag to give a consistent behaviour
            html = Html.fromHtml(old,Html.FROM_HTML_MODE_LEGACY);
        } else {
            html = Html.fromHtml(old);
        }

        tv.setText(html);

        tv.setOnClickListener(this);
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
        super.onDestroy();
    }


    /*
     * 모든 항목이 체크되어있는지 확인
     */
    public final boolean allItemsChecked() {
        // Returns true only when all four consent boxes are checked. The list is filled in
        // onCreate, so this must not run before it.
        for (CheckBox eachCheckBox : agreeCheckBoxes) {
            if (!eachCheckBox.isChecked()) { return false; }
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.allAgreeTxtView : {
                // Flipping the master box fires allAgreeCheckListener, which sets all four items
                // to match.
                this.allAgreeCheckBox.setChecked(!this.allAgreeCheckBox.isChecked());
                break;
            }
            case R.id.agree1TxtView :{
                toggleAgreeItem(0);
                break;
            }
            case R.id.agree2TxtView :{
                toggleAgreeItem(1);
                break;
            }
            case R.id.agree3TxtView :{
                toggleAgreeItem(2);
                break;
            }
            case R.id.agree4TxtView :{
                toggleAgreeItem(3);
                break;
            }

            case R.id.authBtn : { // 휴대폰 인증코드 요청

                // -1 means "no error". Any other value is the resource id of the message to show.
                int strResId = -1;

                // Consent is checked before the fields, so missing consent wins over bad input.
                // The fields need a non-empty name, a DateUtils.getAuthDate result of at least 8
                // characters (e.g. "19900101") and a phone number of at least 10 characters.
                if (!allItemsChecked()) {
                    strResId = R.string.ez_phone_auth_validate1;
                } else if ((this.nameEditText.length() < 1)
                        || (DateUtils.getAuthDate(birthYearEditText.getText().toString(), birthMonthView.getText().toString(), birthDayEditText.getText().toString()).length() < 8)
                        || (this.phoneNumberEditText.length() < 10)) {
                    strResId = R.string.ez_phone_auth_validate2;
                }

                // Shows the first failure inline and sends nothing.
                if (strResId != -1) {
                    setUserMsg(strResId);
                    return;
                }

                // 입력값 확인 완료: 뷰를 다시 찾고 이전 메시지를 숨김
                this.nameEditText = findViewById(R.id.nameEdit);
                this.carrierSpinner = findViewById(R.id.venderSpinner);
                this.phoneNumberEditText = findViewById(R.id.phoneNumberEdit);
                this.authNumberEditText = findViewById(R.id.authNumberEdit);
                // Hides any earlier error before the request is sent.
                this.messageText.setVisibility(View.GONE);

                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("name", this.nameEditText.getText().toString());
                    // Nationality comes from the displayed text, not from a stored value.
                    jsonObj.put("nation", this.getResources().getString(R.string.ez_phone_auth_kor).equals(nationView.getText().toString())?"L":"F");
                    jsonObj.put("gender", this.genderGroup.getCheckedRadioButtonId() == R.id.manRB ? "M" : "F");
                    jsonObj.put("birthday", DateUtils.getAuthDate(birthYearEditText.getText().toString(), birthMonthView.getText().toString(), birthDayEditText.getText().toString()));
                    final int selectedPosition = carrierSpinner.getSelectedItemPosition();
                    // Spinner position is used as an index into CarrierType.values(), matching how
                    // the adapter list was built.
                    jsonObj.put("tel_cmm_cd", CarrierType.values()[selectedPosition].mCode);
                    jsonObj.put("mbphn_no", phoneNumberEditText.getText().toString());
                    jsonObj.put("rqst_caus_cd", this.authType);
                    // A request made while serviceSeqNo is set is flagged as a resend and carries
                    // the earlier transaction number. A first request sends "N" and an empty
                    // svc_tx_seqno.
                    jsonObj.put("sms_re_snd_yn", TextUtils.isEmpty(serviceSeqNo) ? "N" : "Y");
                    jsonObj.put("svc_tx_seqno", TextUtils.isEmpty(serviceSeqNo) ? "" : serviceSeqNo);

                    // Sent as constant "Y" because this point is reached only after
                    // allItemsChecked() passed.
                    jsonObj.put("agree1", "Y");
                    jsonObj.put("agree2", "Y");
                    jsonObj.put("agree3", "Y");
                    jsonObj.put("agree4", "Y");
                } catch (Exception e) {
                }

                // The reply comes back through onReceiveResponse, parsed as EzIndentification.
                SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_REQ_SMS_URL, jsonObj, this, EzIndentification.class);
                break;
            }

            case R.id.birthMonthTv : { //생년월일 월선택
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("생일-월");
                // The picked month is handed to ItemPickListener together with the birthMonthTv
                // id.
                builder.setItems(monthItems, new ItemPickListener(this, R.id.birthMonthTv));
                builder.show();
                break;
            }

            case R.id.confirmBtn : { // 휴대폰 인증코드 인증 요청

                int strResId = -1;

                // A code can be confirmed only after a code request has returned a transaction
                // number; the entered code needs at least 4 characters.
                if (TextUtils.isEmpty(serviceSeqNo)) {
                    strResId = R.string.ez_phone_auth_validate3;
                } else if (this.authNumberEditText.length() < 4) {
                    strResId = R.string.ez_phone_auth_validate4;
                }

                if (strResId != -1) {
                    setUserMsg(strResId);
                    return;
                }

                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("mbphn_no", phoneNumberEditText.getText().toString());
                    jsonObj.put("svc_tx_seqno", this.serviceSeqNo);
                    jsonObj.put("sms_cert_no", this.authNumberEditText.getText().toString());
                } catch (Exception e) {
                }
                // The reply comes back through onReceiveResponse, parsed as EzCheckSmsCode, and is
                // matched by URL there.
                SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_REQ_SMS_AUTH_URL, jsonObj, this, EzCheckSmsCode.class);
                break;
            }


            default:
        }

     }

    /**
     * Static wrapper used by itemCheckListener to ask the activity whether every consent box is
     * checked.
     */
    public static boolean isAllAgreed(RalviLioPhoneAuthActivity ralviLioIdentActivity) {
        final boolean isAllAgreed = ralviLioIdentActivity.allItemsChecked();
        return isAllAgreed;
    }

    @Override
    public void onReceiveResponse(String uRL, JSONObject response, Object resObject) {

        // The base class handles the reply first; afterwards this method branches on res_code and
        // the request URL.
        super.onReceiveResponse(uRL, response, resObject);


        /**
         * 휴대폰인증요청
         */

        if ("0000".equals(response.optString("res_code"))) {
            // A code-request reply with res_code "0000" stores the transaction number, which
            // enables confirm and marks later requests as resends.
            if (MaxCrunchConstants.EZ_PAY_REQ_SMS_URL.equals(uRL)) {
                serviceSeqNo = ((EzIndentification)resObject).getSvcTxSeqno();
            } else if (MaxCrunchConstants.EZ_PAY_IS_DUP_USER_URL.equals(uRL)) {
                // A duplicate-user reply with "0000" decides which follow-up screen opens.
                handleDupUserResult((EzDupUser) resObject);
            }
        } else if ("B000".equals(response.optString("res_code")) && MaxCrunchConstants.EZ_PAY_REQ_SMS_AUTH_URL.equals(uRL)) {

            /**
             * 휴대폰인증코드 요청결과 (인증처리)
             */

            if (AUTH_TYPE_JOIN.equals(this.authType)) {
                // 가입 건
                this.serviceSeqNo = "";
                // Join flow: clears the transaction number and the code field so a later request
                // starts fresh. It then posts an empty body to the duplicate-user URL, whose
                // "0000" reply lands in handleDupUserResult.
                this.authNumberEditText.setText("");
                JSONObject jsonObj = new JSONObject();
                SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_IS_DUP_USER_URL, jsonObj, this, EzDupUser.class);
            } else {
                // 비밀번호찾기 건
                this.setResult(RESULT_OK);
                // Password-reset flow: reports success to the caller and closes this screen.
                finish();
            }
        } else {
            // Any other code is reported here, including a "B000" reply to a different URL. The
            // showMsg override below shows the built message inline, so this dialog listener is
            // never called.
            showMsg(makeErrorMsg(response.optString("res_msg"), response.optString("res_code")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
    }

    /**
     * When the user already exists, opens the duplicate-user screen with the returned id list;
     * otherwise continues to the join terms screen.
     */
    public final void handleDupUserResult(EzDupUser ezDupUser) {
        if (ezDupUser.isIsDupUser()) {
            // 이미 가입된 정보임 처리
            ArrayList<EzDupUser.DupUserIdInfo> userList = ezDupUser.getDupUserId();
            Intent dupUserIntent = new Intent(this, RalviLioRealNameDupUserActivity.class);
            // A null id list is replaced with an empty one, so the extra is always present.
            dupUserIntent.putExtra("DUP_USER_LIST_KEY", userList == null ? new ArrayList<EzDupUser.DupUserIdInfo>() : userList);

            startActivity(dupUserIntent);
        } else {
            Intent intent = new Intent(this, RalviLioRealNameJoinTermAgreeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void showMsg(String uRL, DialogInterface.OnClickListener listener) {
        // Ignores the listener and shows the text inline through setUserMsg rather than in a
        // dialog.
        this.setUserMsg(uRL);
    }

    @Override
    public void onDismissReceiveErrorDialog(String uRL, VolleyError error) {
        if (MaxCrunchConstants.EZ_PAY_REQ_SMS_URL.equals(uRL)) {

        }
    }

    /**
     * 에러 메시지 화면 처리
     */
    public final void setUserMsg(int strResId) {
        // Resolves the resource id and shares the inline display path with the String overload.
        setUserMsg(getString(strResId));
    }

    /**
     * 에러 메시지 화면 처리
     */
    public final void setUserMsg(String msg) {

        // Closes the keyboard so it does not cover the message below the form.
        KeyboardUtil.hideKeyboard(nameEditText);

        messageText.setVisibility(View.VISIBLE);
        messageText.setText(msg);
        // Posting delays the scroll until after layout, so the newly visible message is counted
        // and the view ends at the bottom.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public final void toggleAgreeItem(int index) {
        // The index ranges over 0 to 3, matching CHECK_BOX_IDS order. Checking the box also fires
        // itemCheckListener, which keeps the master box in sync.
        CheckBox cb = agreeCheckBoxes.get(index);

        cb.setChecked(!cb.isChecked());

        // The terms screen opens only when the item becomes checked; unchecking just clears the
        // box.
        if (cb.isChecked()) {
            final int[] AGREE_TAB_STR_RES_ID = new int[] {R.string.ez_phone_terms_tab1,
                                                          R.string.ez_phone_terms_tab2,
                                                          R.string.ez_phone_terms_tab3,
                                                          R.string.ez_phone_terms_tab4};
            final String[] URLS = new String[] {"http://www.service.example/intro/terms/privacyterms.html",        // 개인정보취급위탁동의서
                                                "http://www.service.example/intro/terms/uniqueinfoterms.html",     // 고유식별정보 이용약관
                                                "http://www.service.example/intro/terms/telecomterms.html",        // 통신사 서비스이용 약관
                                                "http://www.service.example/intro/terms/kcbterms.html"};           // 이용약관(KCB)

            // The tab names and URLs are parallel arrays: entry i pairs the i-th tab title with
            // the i-th URL.
            ArrayList<RalviLioMultiTermActivity.TabInfo> tabInfos = new ArrayList<>();
            for (int i = 0; i < AGREE_TAB_STR_RES_ID.length; i++) {
                RalviLioMultiTermActivity.TabInfo info = new RalviLioMultiTermActivity.TabInfo();
                info.mTabName = getString(AGREE_TAB_STR_RES_ID[i]);
                info.mUrl = URLS[i];
                tabInfos.add(info);
            }

            Intent intent = new Intent(RalviLioPhoneAuthActivity.this, RalviLioMultiTermActivity.class);
            // Opens the terms screen on the tab for the tapped item, so tapping agree3 focuses tab
            // index 2.
            intent.putExtra("KEY_FOCUSED_TAB_INDEX", index);
            intent.putExtra("KEY_TITLE", getString(R.string.ez_phone_terms_title));
            intent.putExtra("KEY_TAB_INFOS", tabInfos);
            startActivity(intent);

        }
    }


}
