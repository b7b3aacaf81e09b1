/*
 * Drives the account screens on Robolectric against a test backend started per test.
 * AccountMainActivity_2 opened with pageType 5 acts as the login gate: tests type an e-mail, hand
 * the secure keypad's result to its controller, press a button, and wait on the main looper for
 * the activity to finish, a dialog text, or a backend record. Social sign-ins are answered by
 * giving the started sign-in request a result intent holding the provider's user fields. The
 * sign-up test chains HotLoginPwdCheck's result into AccountAPILoginActivity, reads the SMS code
 * the backend stored, and checks the user it creates. Results are read from SecurePreferences, the
 * latest alert dialog and the backend's store.
 */
package kr.zendero.sydelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.Session;
import com.google.gson.JsonObject;
import com.zendero.sydelix.securelib.mtranskey.TransKeyController;

import java.util.HashMap;

import kr.zendero.sydelix.AppTestSupport;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.activity.HotLoginPwdCheck;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.util.PermissionUtil;
import kr.zendero.sydelix.util.SecurePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.TestBackend;

/** The login gate, e-mail and social logins, e-mail sign-up with the SMS check, and the password mail. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    TestBackend backend;
    /**
     * Tests read prefEmail and oauthType from it to see whether a login was stored; an empty
     * prefEmail means none.
     */
    SecurePreferences prefs;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        prefs = new SecurePreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** What the secure keypad hands its caller when done (its licence check refuses before any key here). */
    static void keypad(TransKeyController controller, String cipherText) {
        // Every call reports a length of 8 whatever the text; the text itself is what the backend
        // receives as the password, as the sign-up test shows by finding it in passwd.
        controller.done(new Intent().putExtra("mTK_rsa_data_format", cipherText).putExtra("mTK_dataLength", 8));
    }

    static String dialogText() {
        // Only the most recent alert dialog is read; with none shown the result is the empty
        // string.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) return "";
        TextView contents = dialog.findViewById(R.id.tvContents);
        // Dialogs with a tvContents view are read from it; others fall back to the message the
        // shadow recorded, which String.valueOf turns into "null" when absent.
        return contents != null ? contents.getText().toString() : String.valueOf(shadowOf(dialog).getMessage());
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** 가입 완료 at the end of the sign-up form, scrolled to as a user does. */
    static View finishButton(AccountAPILoginActivity join) {
        // The form is the content view's first child, a ScrollView; scrolling by its inner child's
        // height brings the end of the form into view so shown accepts the button.
        ScrollView form = (ScrollView) ((ViewGroup) join.findViewById(android.R.id.content)).getChildAt(0);
        form.scrollTo(0, form.getChildAt(0).getHeight());
        return AppTestSupport.shown(join.findViewById(R.id.accountFinishOk));
    }

    AccountMainActivity_2 login() {
        // pageType 5 is the extra HotMain's my tab puts on this intent, as
        // myTabWhileLoggedOutAsksToRegister checks.
        return Robolectric.buildActivity(AccountMainActivity_2.class, new Intent().putExtra("pageType", 5)).setup().get();
    }

    JsonObject user(String email) {
        // Null when the store holds no such user, which wrongSmsCodeIsNotConfirmed relies on.
        return backend.store.find("users", "email", email);
    }

    /** Plays the provider's sign-in screen the app started for requestCode. */
    static void answer(Activity activity, int requestCode, Intent data) {
        // A start for result is also queued as a plain start; the second call drains that copy so
        // later peeks see only what the login leads to.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void myTabWhileLoggedOutAsksToRegister() {
        // No login happens in this test, so the my tab answers with the register dialog.
        HotMain main = Robolectric.buildActivity(HotMain.class).setup().get();
        main.findViewById(R.id.tab5).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnReg).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(18, started.requestCode);
        assertEquals(AccountMainActivity_2.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(5, started.intent.getIntExtra("pageType", 0));
    }

    @Test
    public void emailLoginWithKeypadPassword() {
        AccountMainActivity_2 activity = login();
        ((EditText) activity.findViewById(R.id.etEmail)).setText("user@example.com");
        // The keypad result carries the password the backend accepts for this e-mail.
        keypad(activity.transKeyCtrl, "test1234!");
        activity.findViewById(R.id.btnConfirm).performClick();
        // Finishing marks success; HotMain is then the next started activity.
        AppTestSupport.idleUntil(activity::isFinishing, 10000);
        assertEquals("user@example.com", prefs.getString("prefEmail", ""));
        assertEquals(HotMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        AccountMainActivity_2 activity = login();
        ((EditText) activity.findViewById(R.id.etEmail)).setText("user@example.com");
        keypad(activity.transKeyCtrl, "wrong-pass");
        activity.findViewById(R.id.btnConfirm).performClick();
        // The refusal appears as the login-failure string in a dialog, and no e-mail is stored.
        AppTestSupport.idleUntil(() -> text(R.string.activity_account_login_false).equals(dialogText()), 10000);
        assertEquals("", prefs.getString("prefEmail", ""));
    }

    @Test
    public void facebookLoginOfKnownEmailRegistersItsKey() {
        AccountMainActivity_2 activity = login();
        activity.findViewById(R.id.facebook_btn).performClick();
        // Answering with an existing user's e-mail makes the backend record "fb-100" as that
        // user's oauth_key, and the app stores oauthType "1".
        answer(activity, Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE, new Intent().putExtra("id", "fb-100").putExtra("email", "user@example.com")
                .putExtra("name", "김하나").putExtra("gender", "female").putExtra("birthday", "01/01/1990"));
        AppTestSupport.idleUntil(activity::isFinishing, 10000);
        assertEquals("fb-100", TestBackend.Store.str(user("user@example.com"), "oauth_key"));
        assertEquals("1", prefs.getString("oauthType", ""));
        assertEquals("user@example.com", prefs.getString("prefEmail", ""));
    }

    @Test
    public void googleLoginOfNewEmailLeadsToSignUp() {
        AccountMainActivity_2 activity = login();
        activity.findViewById(R.id.google_btn).performClick();
        // Google's sign-in uses request code 2; an e-mail unknown to the backend leads to
        // AccountAPILoginActivity with a userInfo map whose api is "google".
        answer(activity, 2, new Intent().putExtra("id", "g-7").putExtra("email", "new@example.com").putExtra("name", "새사람"));
        AppTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountAPILoginActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("google", ((HashMap<?, ?>) signUp.getSerializableExtra("userInfo")).get("api"));
    }

    @Test
    public void naverLoginOfWithdrawnEmailIsTurnedAway() {
        JsonObject withdrawn = new JsonObject();
        withdrawn.addProperty("email", "naver.user@example.com");
        withdrawn.addProperty("user_st", "9");
        backend.store.add("users", withdrawn);
        AccountMainActivity_2 activity = login();
        activity.findViewById(R.id.naver_btn).performClick();
        AppTestSupport.idleUntil(() -> text(R.string.activity_account_insert_email_txt_already_quit).equals(dialogText()), 10000);
        assertEquals("", prefs.getString("prefEmail", ""));
    }

    @Test
    public void emailSignUpWithSmsCode() {
        AccountMainActivity_2 activity = login();
        activity.findViewById(R.id.email_btn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the start, so the form is built from that intent and its result
        // is handed back to the login activity by hand.
        HotLoginPwdCheck form = Robolectric.buildActivity(HotLoginPwdCheck.class, started.intent).setup().get();
        ((EditText) form.findViewById(R.id.etEmail)).setText("new@example.com");
        keypad(form.transKeyController, "cipher-of-new-password");
        form.findViewById(R.id.btnConfirm).performClick();
        // Handing the form's result back makes the login activity start the sign-up screen, which
        // the wait below looks for.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        AppTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);

        Application app = RuntimeEnvironment.getApplication();
        // The phone number is expected in the field as soon as setup ends, so permission and line
        // number are set before building; "+821055556666" must show as "01055556666".
        shadowOf(app).grantPermissions(PermissionUtil.PERMISSION_ONLY_PHONE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("+821055556666");
        AccountAPILoginActivity join = Robolectric.buildActivity(AccountAPILoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("01055556666", ((EditText) join.findViewById(R.id.userPhoneNum)).getText().toString());
        join.findViewById(R.id.authNum).performClick();
        // Asking for a code makes the backend add an sms_auth record; its auth_code is typed back
        // as the user would.
        AppTestSupport.idleUntil(() -> !backend.store.list("sms_auth").isEmpty(), 10000);
        ((EditText) join.findViewById(R.id.authNumInput)).setText(TestBackend.Store.str(backend.store.list("sms_auth").get(0), "auth_code"));
        join.findViewById(R.id.authNumConfirm).performClick();
        // After the code is confirmed the test waits for allTermsAgreed, then ticks the three term
        // boxes itself.
        AppTestSupport.idleUntil(() -> join.allTermsAgreed, 10000);
        for (int id : new int[] {R.id.legal_term_use, R.id.legal_term_privacy, R.id.legal_term_gps}) ((CheckBox) join.findViewById(id)).setChecked(true);
        finishButton(join).performClick();
        // The stored e-mail signals the finished sign-up; the record then holds the keypad text as
        // passwd, the phone number, and nick_name "new", the e-mail's part before the @.
        AppTestSupport.idleUntil(() -> "new@example.com".equals(prefs.getString("prefEmail", "")), 10000);

        JsonObject created = user("new@example.com");
        assertEquals("cipher-of-new-password", TestBackend.Store.str(created, "passwd"));
        assertEquals("01055556666", TestBackend.Store.str(created, "hp_num"));
        assertEquals("new", TestBackend.Store.str(created, "nick_name"));
        // A last dialog with a buttonConfirm view has to appear within five seconds.
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonConfirm) != null, 5000);
    }

    @Test
    public void wrongSmsCodeIsNotConfirmed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionUtil.PERMISSION_ONLY_PHONE);
        // Unlike the sign-up test, this number has no country code.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("01055556666");
        HashMap<String, String> info = new HashMap<>();
        info.put("api", "email");
        info.put("email", "new@example.com");
        info.put("passwd", "cipher");
        // Built straight from the userInfo map an e-mail sign-up passes, skipping the login
        // screens.
        AccountAPILoginActivity join = Robolectric.buildActivity(AccountAPILoginActivity.class, new Intent().putExtra("userInfo", info)).setup().get();
        join.findViewById(R.id.authNum).performClick();
        AppTestSupport.idleUntil(() -> !backend.store.list("sms_auth").isEmpty(), 10000);
        ((EditText) join.findViewById(R.id.authNumInput)).setText("00000x");
        join.findViewById(R.id.authNumConfirm).performClick();
        AppTestSupport.idleUntil(() -> text(R.string.activity_account_certification_number_input_error).equals(dialogText()), 10000);
        // The refusal is read right after the click, with no wait, and no user is created.
        finishButton(join).performClick();
        assertEquals(text(R.string.activity_account_uncertain_user), dialogText());
        assertNull(user("new@example.com"));
    }

    @Test
    public void findPasswordOfKnownEmail() {
        AccountMainActivity_2 activity = login();
        ((EditText) activity.findViewById(R.id.etEmail)).setText("user@example.com");
        // Reset for a known e-mail shows the success dialog; the same screen then shows the
        // failure dialog for an unknown one.
        activity.findViewById(R.id.btnPwdReset).performClick();
        AppTestSupport.idleUntil(() -> text(R.string.activity_account_find_passwd_succes).equals(dialogText()), 10000);
        ((EditText) activity.findViewById(R.id.etEmail)).setText("nobody@example.com");
        activity.findViewById(R.id.btnPwdReset).performClick();
        AppTestSupport.idleUntil(() -> text(R.string.activity_account_find_passwd_false).equals(dialogText()), 10000);
    }
}
