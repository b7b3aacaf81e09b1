/*
 * Collects consent to six terms before real-name sign-up, then asks the server whether the user
 * already has an SNS password and opens the id/password screen with that answer. Six term
 * checkboxes and one "agree all" checkbox are kept in sync by two listeners that detach each other
 * while they update. Tapping a term's label toggles its box and, when that ticks it, opens a
 * tabbed terms viewer focused on that term. Confirm posts a request only when every term is
 * ticked. The reply comes back through onReceiveResponse, which either starts the next screen or
 * shows the server's error in the message view.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.EzIsSnsPasswd;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

public class RalviLioRealNameJoinTermAgreeActivity extends RalviLioBase implements View.OnClickListener {

    public static final String TAG = "[ RalviLioRealNameJoinTermAgreeActivity ]";

    /**
     * Inline warning area that confirm() and the error branch of onReceiveResponse share; it is
     * hidden again on the next confirm that passes.
     */
    public TextView messageView = null;
    // 전체동의 체크박스
    public CheckBox agreeAllCheckBox = null;
    // 약관 체크박스
    public ArrayList<CheckBox> termCheckBoxes = null;

    // 동의 항목 리스너
    public CompoundButton.OnCheckedChangeListener itemCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean bool) {
            boolean allAgreed = isAllAgreed();
            if (allAgreed != agreeAllCheckBox.isChecked()) {
                agreeAllCheckBox.setOnCheckedChangeListener(null);
                agreeAllCheckBox.setChecked(allAgreed);
                agreeAllCheckBox.setOnCheckedChangeListener(allCheckListener);
            }
        }
    };

    // 전체동의 체크박스 리스너
    public CompoundButton.OnCheckedChangeListener allCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton compoundButton, final boolean bool) {
            for (CheckBox one : termCheckBoxes) {
                one.setOnCheckedChangeListener(null);
                one.setChecked(bool);
                one.setOnCheckedChangeListener(itemCheckListener);
            }
        }
    };


    /**
     * focusIndex must be 0 to 5. It indexes termCheckBoxes, whose order follows the agree1CB to
     * agree6CB ids, and it becomes the tab focused in the viewer. The toggle goes through the
     * box's attached itemCheckListener, so the all-box updates too. Unticking a term does not open
     * the viewer.
     */
    public final void openTerm(final int focusIndex) {
        CheckBox targetCheckBox = termCheckBoxes.get(focusIndex);
        targetCheckBox.setChecked(!targetCheckBox.isChecked());
        if (targetCheckBox.isChecked()) {

            // Tab order must match the checkbox order. URLS and TAB_NAME_IDS are paired by index,
            // and the loop runs to URLS.length, so both arrays must keep the same length.
            final String[] URLS = {
                    "http://www.service.example/intro/terms/easypayterms.html",
                    "http://www.service.example/intro/terms/easyzeropayterms.html",
                    "http://www.service.example/intro/terms/ecommerceterms.html",
                    "http://www.service.example/intro/terms/personal_info.html",
                    "http://www.service.example/intro/terms/paymentinfoagreement.html",
                    "http://www.service.example/intro/terms/paymentfortaxrefunds.html",
            };

            final int[] TAB_NAME_IDS = {
                    R.string.ez_term_agree_tab1,
                    R.string.ez_term_agree_tab2,
                    R.string.ez_term_agree_tab3,
                    R.string.ez_term_agree_tab4,
                    R.string.ez_term_agree_tab5,
                    R.string.ez_term_agree_tab6
            };

            ArrayList<RalviLioMultiTermActivity.TabInfo> termTabInfos = new ArrayList<>();

            RalviLioMultiTermActivity.TabInfo one = null;

            for (int key = 0; key < URLS.length; key++) {
                one = new RalviLioMultiTermActivity.TabInfo();
                one.mTabName = getString(TAB_NAME_IDS[key]);
                one.mUrl = URLS[key];
                termTabInfos.add(one);
            }

            Intent intent = new Intent(this, RalviLioMultiTermActivity.class);
            // The viewer receives every tab, not only the chosen one, and opens at focusIndex;
            // tapping the fourth label sends 3.
            intent.putExtra("KEY_FOCUSED_TAB_INDEX", focusIndex);
            intent.putExtra("KEY_TITLE", getString(R.string.ez_terms_title));
            intent.putExtra("KEY_TAB_INFOS", termTabInfos);

            startActivity(intent);
        }
    }


    public final void confirm() {


        boolean go = true;

        // An unticked term shows the validation text and blocks the request. When every term is
        // ticked, any earlier message is hidden first.
        if (isAllAgreed()) {
            messageView.setVisibility(View.GONE);
        } else {
            final String msg = getString(R.string.ez_phone_auth_validate1);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(msg);
            go = false;
        }

        if (go) {

            // 현재 사용자의 SNS 비밀번호 설정 여부 조회
            JSONObject json = new JSONObject();

            // The body is an empty JSON object. The reply arrives asynchronously in
            // onReceiveResponse, with the parsed EzIsSnsPasswd passed as item, and is matched
            // there by the same URL key.
            SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_IS_SNS_PWD_URL, json, this, EzIsSnsPasswd.class);
        }

    }

    @Override
    public void onClick(View view) {

        // The label views reach this switch through setLinkText, and agreeN maps to term index N
        // minus 1.
        switch (view.getId()) {
            case R.id.confirmBtn:
                confirm();
                break;
            // 전체동의 버튼 클릭시
            case R.id.agreeAllTxtView:
                // Only the all-box is toggled here; its allCheckListener then copies the new state
                // to every term.
                agreeAllCheckBox.setChecked(!agreeAllCheckBox.isChecked());
                break;
            // 각자 동의 버튼 클릭시
            case R.id.agree1TxtView: openTerm(0); break;
            case R.id.agree2TxtView: openTerm(1); break;
            case R.id.agree3TxtView: openTerm(2); break;
            case R.id.agree4TxtView: openTerm(3); break;
            case R.id.agree5TxtView: openTerm(4); break;
            case R.id.agree6TxtView: openTerm(5); break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_activity_join_term_agree);
        setTitle(getString(R.string.ez_term_agree_title), true, false);

        // 전체 동의 버튼
        agreeAllCheckBox = findViewById(R.id.agreeAllCB);
        agreeAllCheckBox.setOnCheckedChangeListener(allCheckListener);
        findViewById(R.id.agreeAllTxtView).setOnClickListener(this);

        // 각각 동의 버튼들
        termCheckBoxes = new ArrayList<>();
        // The order of these ids fixes the term indexes that openTerm and isAllAgreed rely on.
        final int[] IDS = {R.id.agree1CB, R.id.agree2CB, R.id.agree3CB, R.id.agree4CB, R.id.agree5CB, R.id.agree6CB};
        CheckBox checkBox = null;
        for (int id : IDS) {
            checkBox = findViewById(id);
            termCheckBoxes.add(checkBox);
            // Boxes are added to the list before any listener can fire, because both listeners
            // walk termCheckBoxes.
            checkBox.setOnCheckedChangeListener(itemCheckListener);
        }

        setLinkText(R.id.agree1TxtView, R.string.ez_term_agree_cb1);
        setLinkText(R.id.agree2TxtView, R.string.ez_term_agree_cb2);
        setLinkText(R.id.agree3TxtView, R.string.ez_term_agree_cb3);
        setLinkText(R.id.agree4TxtView, R.string.ez_term_agree_cb4);
        setLinkText(R.id.agree5TxtView, R.string.ez_term_agree_cb5);
        setLinkText(R.id.agree6TxtView, R.string.ez_term_agree_cb6);

        // 확인 버튼
        findViewById(R.id.confirmBtn).setOnClickListener(this);

        // 경고 메시지
        messageView = findViewById(R.id.msgTxtView);

        // Replaces the listener set to this above, so confirm is reached through this anonymous
        // listener. Both paths call the same confirm().
        findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RalviLioRealNameJoinTermAgreeActivity.this.confirm();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismissReceiveErrorDialog(String urlKey, VolleyError error) {
        // Compares against the SNS-password URL key that confirm() posted.
        if (MaxCrunchConstants.EZ_PAY_IS_SNS_PWD_URL.equals(urlKey)) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReceiveResponse(String urlKey, JSONObject json, Object item) {
        super.onReceiveResponse(urlKey, json, item);

        // res_code equal to "0000" is treated as success; any other code, including a missing one,
        // takes the error branch.
        String code = "";


        code = json.optString("res_code");

        if ("0000".equals(code)) {

            // Success for any other URL key does nothing here.
            if (MaxCrunchConstants.EZ_PAY_IS_SNS_PWD_URL.equals(urlKey)) {

                EzIsSnsPasswd temp = (EzIsSnsPasswd)item;
                boolean isPassword = temp.isIsPassword();

                Intent intent = new Intent(this, RalviLioRealNameIdPwdActivity.class);
                // The server's flag is passed on as a boolean extra, so the next screen can tell
                // whether a password already exists.
                intent.putExtra("EXIST_PWD_KEY", isPassword);
                startActivity(intent);


            }

        } else {
            // Builds the text from the server's res_msg and res_code and shows it inline rather
            // than in a dialog.
            String message = makeErrorMsg(json.optString("res_msg"), json.optString("res_code"));
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 전체동의 여부 체크
     * @return true : 전체 동의 / false : 각각의 동의 중 한개 이상 미 동의
     */
    public final boolean isAllAgreed() {
        // Stops at the first unticked box. It returns true only when all six are ticked, and would
        // also return true for an empty list.
        for (CheckBox one : termCheckBoxes) {
            if (!one.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 링크텍스트...
     */
    public final void setLinkText(final int textViewId, final int stringId) {
        TextView textView = findViewById(textViewId);
        String source = getString(stringId);
        // The string resources hold HTML markup. On API 24 and up the mode-taking overload is
        // used; older versions fall back to the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(source));
        }
        // Registers the activity's onClick, which maps each label id to openTerm.
        textView.setOnClickListener(this);
    }
}
