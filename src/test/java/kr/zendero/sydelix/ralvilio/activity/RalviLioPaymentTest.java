/*
 * Drives the pay screens under Robolectric against a TestBackend that is started fresh for each
 * test, checking both which screen starts next and what the backend store holds afterwards. setUp
 * logs the user in, grants permissions, sets the device phone number and marks both due-diligence
 * flags done, so screens skip that flow unless a test clears them. Helpers seed the store with a
 * member, an account or a pay token, and walk the flow: nextStarted polls for the next screen this
 * app started, and answer returns OK to a screen's pending request. A multi-screen flow is
 * followed by building each screen with the Intent the previous one started. Tests rely on store
 * rows being the same JsonObject instances they added, so they can wait on fields the backend
 * writes into them, such as try_cnt or cash_yn.
 */
package kr.zendero.sydelix.ralvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import kicc.module.KiccModule;
import kr.zendero.sydelix.AppTestSupport;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.component.QrCodeScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** The pay module's jobs against the test backend and the payment terminal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RalviLioPaymentTest {

    /**
     * PHONE matches the line number set in setUp, so phone auth sends it. PIN equals the stored
     * trx_pswd, so a keypad result carrying PIN counts as the right payment PIN.
     */
    static final String EMAIL = "user@example.com", PHONE = "01012345678", PIN = "keypad-cipher-123456";

    /**
     * A new backend for each test, started in setUp and stopped in tearDown, so store rows never
     * carry over between tests.
     */
    TestBackend backend;
    Application app;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        // With approve false, the payment module refuses every payment, so only tests that set it
        // to true reach a completed payment.
        KiccModule.approve = false;
        // Granted up front so screens do not stop to ask for the phone number, camera or storage
        // at runtime.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(PHONE);
        // With both flags at "Y", the home screen goes straight on.
        // customerDueDiligenceComesBeforeHome clears them to force the CDD and EDD screens.
        app.getSharedPreferences("kr.zendero.sydelix.cddedd", 0).edit().putString("EZ_PAY_KEY_CDD_YN", "Y").putString("EZ_PAY_KEY_EDD_YN", "Y").commit();
        // Every screen below acts as the signed-in EMAIL user, so a failed login stops the test
        // here.
        assertTrue(AppTestSupport.login(EMAIL, "test1234!"));
    }

    @After
    public void tearDown() {
        // approve is static and outlives the test, so a test that turned it on must not leak
        // approval into the next one.
        KiccModule.approve = false;
        backend.stop();
    }

    /** A joined pay member (with an account and a PIN unless told otherwise). */
    JsonObject joinedMember(boolean withAccount) {
        // The member is joined (pay_join_yn "Y") and has both a password cipher and PIN as its
        // trx_pswd.
        JsonObject m = new JsonObject();
        for (String[] kv : new String[][] {{"email", EMAIL}, {"pay_join_yn", "Y"}, {"join_date", "20260101"}, {"name", "김하나"},
                {"hp_num", PHONE}, {"real_name_yn", "Y"}, {"passwd", "pw-cipher"}, {"trx_pswd", PIN}})
            m.addProperty(kv[0], kv[1]);
        // The returned object is the stored row itself, so callers can change it (as
        // newPasswordCompletesTheRealNameSignUp does) or watch fields the backend adds.
        backend.store.add("ez_members", m);
        // Without an account row, entry still counts the user as joined, but the home screen has
        // no linked account to show.
        if (withAccount) {
            JsonObject a = new JsonObject();
            for (String[] kv : new String[][] {{"email", EMAIL}, {"acnt_bank_cd", "004"}, {"bank_nm", "국민은행"}, {"acnt_no", "11122233344455"},
                    {"acnt_dpstr", "김하나"}, {"mbr_id_seq", "1"}, {"bank_url", ""}})
                a.addProperty(kv[0], kv[1]);
            backend.store.add("ez_accounts", a);
        }
        return m;
    }

    /** A pay token of the signed-in user, valid for two minutes. */
    String token() {
        JsonObject t = new JsonObject();
        t.addProperty("qr_cd", "12345678901234");
        t.addProperty("email", EMAIL);
        // The expiry is now plus 120000 ms. payCodeShowsTheServersTokenAsQrAndBarcode expects the
        // screens' countdown to start just under 120 seconds.
        t.addProperty("expire_ms", String.valueOf(System.currentTimeMillis() + 120000));
        backend.store.add("ez_qr_tokens", t);
        // The return value equals the stored qr_cd, so it can be passed as pay_token directly.
        return "12345678901234";
    }

    /** The next screen started (intents of outside apps and services skipped). */
    Intent nextStarted() {
        // The lambda can only set a holder, not a local, so the matching Intent is kept in an
        // AtomicReference.
        AtomicReference<Intent> next = new AtomicReference<>();
        AppTestSupport.idleUntil(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            // Each started activity is taken off the queue whether or not it matches, so intents
            // for other apps, services or screens outside ".ralvilio." are skipped and lost. The
            // result is null if none turns up in time.
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().contains(".ralvilio.")) next.set(i);
            return next.get() != null;
        }, 10000);
        return next.get();
    }

    /** Entry with the vaccine scan (request 777) answered OK. */
    void passEntry() {
        // Request 777 is the vaccine scan that entry starts first. Answering OK lets entry go on
        // and route the user.
        answer(Robolectric.buildActivity(RalviLioEntryActivity.class).setup().get(), 777);
    }

    /** Answers the screen's request for a result OK, as the started screen would. */
    static void answer(Activity a, int requestCode) {
        AtomicReference<org.robolectric.shadows.ShadowActivity.IntentForResult> req = new AtomicReference<>();
        AppTestSupport.idleUntil(() -> {
            // Each pending request is consumed as it is polled, so earlier requests with other
            // codes are dropped until the wanted code appears.
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            if (r != null && r.requestCode == requestCode) req.set(r);
            return req.get() != null;
        }, 10000);
        // The result goes back to the same screen as if the requested screen had finished with
        // RESULT_OK, which runs that screen's onActivityResult.
        shadowOf(a).receiveResult(req.get().intent, Activity.RESULT_OK, null);
    }

    @Test
    public void qrDeepLinkPassesEntryHomeAndPinToTheAmountScreen() {
        joinedMember(true);
        // A qrCode extra on HotMain starts the pay chain: entry (request 777), home (request
        // 2811), QR camera, then amount input. Each step must carry the code on.
        Intent link = new Intent(app, kr.zendero.sydelix.renewal.activity.HotMain.class).putExtra("qrCode", "1000111122223333");
        // Only create is run, which is enough for HotMain to start the entry screen.
        Robolectric.buildActivity(kr.zendero.sydelix.renewal.activity.HotMain.class, link).create();
        Intent entry = nextStarted();
        assertEquals("1000111122223333", entry.getStringExtra("qrCode"));
        answer(Robolectric.buildActivity(RalviLioEntryActivity.class, entry).setup().get(), 777);
        Intent home = nextStarted();
        assertEquals(RalviLioHomeActivity.class.getName(), home.getComponent().getClassName());
        // Request 2811 from home is the PIN check. Answering OK stands in for a correct PIN.
        answer(Robolectric.buildActivity(RalviLioHomeActivity.class, home).setup().get(), 2811);
        Intent camera = nextStarted();
        assertEquals("1000111122223333", camera.getStringExtra("qrCode"));
        Robolectric.buildActivity(RalviLioQrCameraActivity.class, camera).setup();
        Intent amount = nextStarted();
        assertEquals(RalviLioQrAmountInputActivity.class.getName(), amount.getComponent().getClassName());
        // The amount screen must receive the token the camera screen got from the backend, not the
        // scanned code.
        assertEquals(TestBackend.Store.str(backend.store.list("ez_qr_tokens").get(0), "qr_cd"), amount.getStringExtra("pay_token"));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Passes through to AppTestSupport.shown, which each test uses on a view before clicking it.
     */
    static View shown(View v) {
        return AppTestSupport.shown(v);
    }

    static void clickDialog(int buttonId) {
        // Takes the most recently shown dialog, so it must be called right after the click that
        // opens the dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(buttonId).performClick();
    }

    @Test
    public void entryRoutesAJoinedUserHomeAndANewOneToSignUp() {
        // No member row exists yet, so entry sends the user to the real-name sign-up start.
        passEntry();
        assertEquals(RalviLioRealNameInitActivity.class.getName(), nextStarted().getComponent().getClassName());

        joinedMember(false);
        // Drops what the first pass left queued, so nextStarted reads only the second pass.
        shadowOf(app).clearNextStartedActivities();
        passEntry();
        assertEquals(RalviLioHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void phoneAuthChecksTheSmsCodeAndLeadsToTheTerms() {
        // Type "00" is the same value the real-name terms screen passes on (see
        // realNameTermsAreAgreedByTappingThem).
        Intent intent = new Intent(app, RalviLioPhoneAuthActivity.class).putExtra("AUTH_TYPE_EXTRA_KEY", "00");
        RalviLioPhoneAuthActivity a = Robolectric.buildActivity(RalviLioPhoneAuthActivity.class, intent).setup().get();
        ((android.widget.CheckBox) a.findViewById(R.id.agreeAllCB)).performClick();
        ((EditText) a.findViewById(R.id.nameEdit)).setText("김하나");
        ((EditText) a.findViewById(R.id.birthYearEdit)).setText("1990");
        ((TextView) a.findViewById(R.id.birthMonthTv)).setText("1");
        ((EditText) a.findViewById(R.id.birthDayEdit)).setText("1");
        shown(a.findViewById(R.id.authBtn)).performClick();
        // The code sent and the screen's serviceSeqNo must both be in place before the confirm
        // step can match them.
        AppTestSupport.idleUntil(() -> !backend.store.list("ez_sms").isEmpty() && a.serviceSeqNo != null, 10000);
        JsonObject sms = backend.store.list("ez_sms").get(0);
        // Year 1990, month 1 and day 1 are sent as "19900101", so month and day are zero-padded to
        // two digits.
        assertEquals("19900101", TestBackend.Store.str(sms, "birthday"));
        assertEquals(PHONE, TestBackend.Store.str(sms, "mbphn_no"));

        ((EditText) a.findViewById(R.id.authNumberEdit)).setText(TestBackend.Store.str(sms, "sms_cert_no"));
        shown(a.findViewById(R.id.confirmBtn)).performClick();
        assertEquals(RalviLioRealNameJoinTermAgreeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A passed check saves the typed name on the member row.
        assertEquals("김하나", TestBackend.Store.str(backend.store.find("ez_members", "email", EMAIL), "name"));
    }

    /** Behind the keypad: the two entries' results are handed on; saving the password completes the sign-up. */
    @Test
    public void newPasswordCompletesTheRealNameSignUp() {
        JsonObject m = joinedMember(false);
        // The user is turned into a not-yet-joined member with no password, which this screen
        // exists to finish.
        m.addProperty("pay_join_yn", "N");
        m.addProperty("passwd", "");
        RalviLioRealNameIdPwdActivity a = Robolectric.buildActivity(RalviLioRealNameIdPwdActivity.class).setup().get();
        // Both keypads get the same cipher and hash, so the confirmation matches the first entry.
        for (com.zendero.sydelix.securelib.mtranskey.TransKeyController c : new com.zendero.sydelix.securelib.mtranskey.TransKeyController[] {a.pwdController, a.confirmController}) {
            c.rsaData = "pw-cipher-new";
            c.plainHashData = "hash-1";
            c.plainLength = 8;
        }
        a.findViewById(R.id.confirmBtn).performClick();
        assertEquals(RalviLioRealNameCompletedActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Saving the password flips pay_join_yn to "Y" and stores the confirmed keypad cipher on
        // the same row.
        assertEquals("Y", TestBackend.Store.str(m, "pay_join_yn"));
        assertEquals("pw-cipher-new", TestBackend.Store.str(m, "passwd"));
    }

    @Test
    public void customerDueDiligenceComesBeforeHome() {
        joinedMember(true);
        android.content.SharedPreferences prefs = app.getSharedPreferences("kr.zendero.sydelix.cddedd", 0);
        // With both flags gone, home must start the CDD screen before anything else.
        prefs.edit().clear().commit();
        Robolectric.buildActivity(RalviLioHomeActivity.class).setup();
        Intent cdd = nextStarted();
        assertEquals(RalviLioCddActivity.class.getName(), cdd.getComponent().getClassName());
        RalviLioCddActivity c = Robolectric.buildActivity(RalviLioCddActivity.class, cdd).setup().get();
        shown(c.findViewById(R.id.tv_birthday)).performClick();
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20131022", text(c, R.id.tv_birthday));
        // Next sets the CDD flag to "Y" and starts the EDD screen, whose Intent is kept for later.
        shown(c.findViewById(R.id.bt_next)).performClick();
        assertEquals("Y", prefs.getString("EZ_PAY_KEY_CDD_YN", ""));
        Intent edd = nextStarted();
        // A cancelled result for request 1020 keeps the CDD screen open, so the user can try
        // again.
        c.onActivityResult(1020, Activity.RESULT_CANCELED, null);
        assertFalse(c.isFinishing());
        // EDD is not "Y" yet, so a fresh home screen starts the CDD screen again.
        Robolectric.buildActivity(RalviLioHomeActivity.class).setup();
        assertEquals(RalviLioCddActivity.class.getName(), nextStarted().getComponent().getClassName());
        Robolectric.buildActivity(RalviLioEddActivity.class, edd).setup().get().findViewById(R.id.bt_complete).performClick();
        // Completing EDD sets its flag, which is the last one home needs.
        assertEquals("Y", prefs.getString("EZ_PAY_KEY_EDD_YN", ""));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void homeShowsTheUserAndTheLinkedAccount() {
        joinedMember(true);
        byte[] photo = AppTestSupport.png(0xFF3060C0);
        backend.images.put("/upload/profile/home.png", photo);
        // The photo is served by the backend at this path, which is set on the users row the home
        // screen loads.
        backend.store.find("users", "email", EMAIL).addProperty("user_photo_url", "/upload/profile/home.png");
        RalviLioHomeActivity home = Robolectric.buildActivity(RalviLioHomeActivity.class).setup().get();
        // The account block becomes visible only after the account lookup returns, so the bank and
        // name checks must wait for it.
        AppTestSupport.idleUntil(() -> home.findViewById(R.id.existAccountLayout).getVisibility() == View.VISIBLE, 10000);
        assertEquals("국민은행", text(home, R.id.bankTxtView));
        assertTrue(text(home, R.id.nameTxtView).contains("김하나"));
        AppTestSupport.idleUntilShows(home.userPhotoImgView, photo);
        // The title's back button finishes home.
        shown(home.findViewById(R.id.ez_title_left_back)).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void accountIsVerifiedByTheOneWonCodeAndRegistered() {
        JsonObject m = joinedMember(false);
        kr.zendero.sydelix.ralvilio.item.EzUserInfo user = new kr.zendero.sydelix.ralvilio.item.EzUserInfo();
        user.setName("김하나");
        // The account check reads the user's name from the global EzUserInfo, so it is set before
        // the screen is built.
        kr.zendero.sydelix.SydelixGlobal.getInstance().setEzUserInfo(user);
        Intent intent = new Intent(app, RalviLioAccountAuthActivity.class)
                .putExtra("KEY_BANK_NAME", "신한은행").putExtra("KEY_BANK_CODE", "088").putExtra("KEY_BANK_URL", "");
        RalviLioAccountAuthActivity a = Robolectric.buildActivity(RalviLioAccountAuthActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.accountEdit)).setText("110220330440");
        // Requesting the check makes the backend store an acnt_cert on the member, which holds the
        // code to type next.
        shown(a.findViewById(R.id.reqAccountAuthBtn)).performClick();
        AppTestSupport.idleUntil(() -> m.has("acnt_cert") && a.findViewById(R.id.accountAuthConfirmBtn).isShown(), 10000);
        ((EditText) a.findViewById(R.id.accountAuthEdit)).setText("xx");
        shown(a.findViewById(R.id.accountAuthConfirmBtn)).performClick();
        AppTestSupport.idleUntil(() -> text(a, R.id.msgTxtView).equals("인증 문자가 일치하지 않습니다.(E702)"), 10000);
        ((EditText) a.findViewById(R.id.accountAuthEdit)).setText(TestBackend.Store.str(m.getAsJsonObject("acnt_cert"), "cert_id"));
        a.findViewById(R.id.accountAuthConfirmBtn).performClick();
        AppTestSupport.idleUntil(() -> a.accountVerified, 10000);
        // Confirm is only accepted after accountVerified. It registers the account row and makes
        // one upload.
        shown(a.findViewById(R.id.confirmBtn)).performClick();
        AppTestSupport.idleUntil(() -> backend.store.find("ez_accounts", "email", EMAIL) != null, 10000);
        assertEquals("110220330440", TestBackend.Store.str(backend.store.find("ez_accounts", "email", EMAIL), "acnt_no"));
        assertEquals(1, backend.store.list("ez_uploads").size());
    }

    /** A tap on the PIN panel or the password field asks the secure keypad: its licence check refuses, as on the login screen. */
    @Test
    public void pinAndPasswordFieldsShowTheKeypadsLicenceRefusal() {
        RalviLioPaymentPwdActivity pin = Robolectric.buildActivity(RalviLioPaymentPwdActivity.class).setup().get();
        ShadowToast.reset();
        // A tap on the PIN panel asks for the secure keypad. Its licence check refuses, which
        // shows as the toast "-1".
        shown(pin.findViewById(R.id.dummyLayout)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1", ShadowToast.getTextOfLatestToast());
        assertFalse(pin.mPwdCtr.isShown());
        // The keypad refusal cancels the screen, and this screen treats cancel the same as back.
        assertTrue(pin.isFinishing()); // the screen's cancel is its back

        RalviLioRealNameIdPwdActivity pwd = Robolectric.buildActivity(RalviLioRealNameIdPwdActivity.class).setup().get();
        ShadowToast.reset();
        // The password field inside pwdLayout also opens the keypad and gets the same refusal, but
        // this screen stays open.
        shown(pwd.pwdLayout.findViewById(R.id.editText)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1", ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.pwdController.isShown());
    }

    /** Behind the keypad (its licence check refuses): the keypad's cipher text is handed on as its result. */
    @Test
    public void paymentPinIsCheckedAndLocksAfterFiveMistakes() {
        JsonObject m = joinedMember(true);
        RalviLioPaymentPwdActivity a = Robolectric.buildActivity(RalviLioPaymentPwdActivity.class).setup().get();
        // The stored trx_pswd is PIN, so this entry matches and the screen finishes with
        // RESULT_OK.
        a.mPwdCtr.rsaData = PIN;
        a.mPwdCtr.plainLength = 6;
        a.onTransKeyDone(0, null, 6, null);
        AppTestSupport.idleUntil(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK, 10000);

        RalviLioPaymentPwdActivity b = Robolectric.buildActivity(RalviLioPaymentPwdActivity.class).setup().get();
        for (int i = 1; i <= 5; i++) {
            // A copy of i is made because the lambda needs an effectively final value.
            final int tries = i;
            b.mPwdCtr.rsaData = "wrong";
            b.mPwdCtr.plainLength = 6;
            b.onTransKeyDone(0, null, 6, null);
            // Waiting for try_cnt to reach each count keeps the five checks in order, one after
            // another. A miss would otherwise overlap the next one.
            AppTestSupport.idleUntil(() -> m.has("try_cnt") && m.get("try_cnt").getAsInt() == tries, 10000);
        }
        // After the fifth miss the screen shows the lock message ez_payment_in_pwd_validate2.
        AppTestSupport.idleUntil(() -> text(b, R.id.msgTxtView).equals(b.getString(R.string.ez_payment_in_pwd_validate2)), 10000);
    }

    /** Behind the keypad: the PIN is typed twice (same hash) and registered; a PIN that exists needs the phone check first. */
    @Test
    public void paymentPinIsRegisteredAndReplacedOnlyAfterThePhoneCheck() {
        JsonObject m = joinedMember(true);
        // An empty trx_pswd means no PIN is registered, so registering needs no phone check.
        m.addProperty("trx_pswd", "");
        RalviLioPaymentRegPwdActivity a = Robolectric.buildActivity(RalviLioPaymentRegPwdActivity.class).setup().get();
        // The first call is the entry and the second is the confirmation. Equal plainHashData
        // values are what make them match.
        for (int step = 0; step < 2; step++) {
            a.mPwdCtr.rsaData = "pin-cipher-new";
            a.mPwdCtr.plainHashData = "pin-hash";
            a.mPwdCtr.plainLength = 6;
            a.onTransKeyDone(0, null, 6, null);
        }
        AppTestSupport.idleUntil(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK, 10000);
        assertEquals("pin-cipher-new", TestBackend.Store.str(m, "trx_pswd"));

        // The member now has a PIN, so a second screen trying to replace it without the phone
        // check is refused with E411.
        RalviLioPaymentRegPwdActivity b = Robolectric.buildActivity(RalviLioPaymentRegPwdActivity.class).setup().get();
        for (int step = 0; step < 2; step++) {
            b.mPwdCtr.rsaData = "pin-cipher-other";
            b.mPwdCtr.plainHashData = "pin-hash-2";
            b.mPwdCtr.plainLength = 6;
            b.onTransKeyDone(0, null, 6, null);
        }
        AppTestSupport.idleUntil(() -> text(b, R.id.msgTxtView).contains("E411"), 10000);
        // The refused attempt leaves the first PIN in place.
        assertEquals("pin-cipher-new", TestBackend.Store.str(m, "trx_pswd"));
    }

    @Test
    public void withdrawalNeedsAllTermsAndRemovesTheMembership() {
        joinedMember(true);
        Activity a = Robolectric.buildActivity(RalviLioWithDrawalActivity.class).setup().get();
        // Agree-all must come first. withdrawalBtn then opens a confirm dialog, and its positive
        // button sends the request.
        a.findViewById(R.id.agreeAllTxtView).performClick();
        a.findViewById(R.id.withdrawalBtn).performClick();
        clickDialog(R.id.btn_dialog_positive);
        AppTestSupport.idleUntil(a::isFinishing, 10000);
        // Withdrawal removes both the member row and the account row.
        assertEquals(null, backend.store.find("ez_members", "email", EMAIL));
        assertEquals(null, backend.store.find("ez_accounts", "email", EMAIL));
    }

    @Test
    public void payCodeShowsTheServersTokenAsQrAndBarcode() {
        joinedMember(true);
        Activity a = Robolectric.buildActivity(RalviLioQrCameraActivity.class).setup().get();
        // The camera screen asks the backend for a token on start. The barcode text fills in only
        // once that token is returned.
        AppTestSupport.idleUntil(() -> !backend.store.list("ez_qr_tokens").isEmpty() && text(a, R.id.barCodeText).length() > 0, 10000);
        String qr = TestBackend.Store.str(backend.store.list("ez_qr_tokens").get(0), "qr_cd");
        // The barcode text is the stored qr_cd passed through getDisplayBarCode, and its first
        // digits read "8000 8875 67".
        assertEquals(QrCodeScanner.getDisplayBarCode(qr), text(a, R.id.barCodeText));
        assertTrue(text(a, R.id.barCodeText).startsWith("8000 8875 67"));

        // a scanned dynamic merchant QR is paid with this token (no beep sound here)
        ((RalviLioQrCameraActivity) a).qrCodeScanner.beepManager.setBeepEnabled(false);
        // This feeds a scan result straight to the callback without a camera. The 2000… code is
        // the dynamic merchant code these tests use, and it sends the user to the preview screen.
        new app.listeners.ralvilio.CameraBarcodeCallback((RalviLioQrCameraActivity) a).barcodeResult(new com.journeyapps.barcodescanner.BarcodeResult(
                new com.google.zxing.Result("2000777788889999", null, null, com.google.zxing.BarcodeFormat.QR_CODE), null));
        Intent pay = nextStarted();
        assertEquals(RalviLioPreviewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(qr, pay.getStringExtra("pay_token"));
        // the code's remaining seconds go on as the dynamic QR screens' countdown
        long timer = pay.getLongExtra("EZ_PAY_TIMER", 0);
        // The timer is the token's remaining seconds. The token was issued for 120 seconds, and
        // some have passed while polling, hence the bounds.
        assertTrue(timer > 100 && timer <= 120);
    }

    /**
     * Pays the fixed merchant code 1000… with a fresh token: wait for the shop lookup, type the
     * amount, pay, then confirm the dialog. The caller reads the next screen.
     */
    RalviLioQrAmountInputActivity payFixedQr(String amount) {
        Intent intent = new Intent(app, RalviLioQrAmountInputActivity.class).putExtra("qr_cd", "1000111122223333").putExtra("pay_token", token());
        RalviLioQrAmountInputActivity a = Robolectric.buildActivity(RalviLioQrAmountInputActivity.class, intent).setup().get();
        AppTestSupport.idleUntil(() -> text(a, R.id.shopName).equals("명동 분식"), 10000);
        a.amountInput.editText.setText(amount);
        a.findViewById(R.id.payButton).performClick();
        clickDialog(R.id.btn_dialog_positive);
        return a;
    }

    @Test
    public void fixedQrIsRefusedByTheTerminalUnlessApproved() {
        JsonObject m = joinedMember(true);
        payFixedQr("11000");
        // With approve false the payment module refuses, so the reject screen starts and the
        // backend records no payment.
        assertEquals(RalviLioPaymentRejectActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(backend.store.list("ez_payments").isEmpty());

        KiccModule.approve = true;
        payFixedQr("11000");
        Intent done = nextStarted();
        assertEquals(RalviLioPaymentCompletedActivity.class.getName(), done.getComponent().getClassName());
        // cash_yn appears on the member once the payment is reported to the backend, so the
        // payment row must exist by then.
        AppTestSupport.idleUntil(() -> m.has("cash_yn"), 10000);
        JsonObject p = backend.store.list("ez_payments").get(0);
        assertEquals("11000", TestBackend.Store.str(p, "tot_trx_amt"));
        // The VAT of 1000 equals 11000 divided by 11, so the total includes the VAT.
        assertEquals("1000", TestBackend.Store.str(p, "vat"));
        // The transaction number the payment module returns is passed on as pay_info and matches
        // the stored payment.
        assertEquals(TestBackend.Store.str(p, "trx_uniq_no"), ((kr.zendero.sydelix.ralvilio.pos.KiccPosResData) done.getSerializableExtra("pay_info")).getTransactionNo());
    }

    @Test
    public void amountOverTheDayLimitIsNotOffered() {
        joinedMember(true);
        kr.zendero.sydelix.ralvilio.item.EzUserInfo user = new kr.zendero.sydelix.ralvilio.item.EzUserInfo();
        // With 990000 already used, the screen shows 10,000 left for today, so 10001 is one won
        // over.
        user.setUseAmt("990000");
        kr.zendero.sydelix.SydelixGlobal.getInstance().setEzUserInfo(user);
        Intent intent = new Intent(app, RalviLioQrAmountInputActivity.class).putExtra("qr_cd", "1000111122223333").putExtra("pay_token", token());
        RalviLioQrAmountInputActivity a = Robolectric.buildActivity(RalviLioQrAmountInputActivity.class, intent).setup().get();
        AppTestSupport.idleUntil(() -> text(a, R.id.shopName).equals("명동 분식"), 10000);
        assertEquals(String.format(a.getString(R.string.ez_qr_money_limit2), "10,000"), text(a, R.id.dayLimit2));
        a.amountInput.editText.setText("10001");
        a.findViewById(R.id.payButton).performClick();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg);
        assertEquals(a.getString(R.string.ez_pay_check_money4), msg.getText().toString());
        // The amount check fails before the payment dialog is created, so only the warning dialog
        // opens.
        assertEquals(null, a.dialog);
    }

    @Test
    public void rootedDeviceStopsThePaymentBeforeTheAmountCheck() {
        joinedMember(true);
        KiccModule.approve = true;
        // The native check library is loaded from a test resource, and the helper instance is
        // reset so initSdk runs again with it.
        System.setProperty("smartmedic.lib", getClass().getResource("/libsmartmedic.so").getPath());
        com.zendero.sydelix.securelib.mvaccine.MVaccineHelper.instance = null;
        com.zendero.sydelix.securelib.mvaccine.MVaccineHelper.getInstance().initSdk(app);
        // The "test-keys" build tag makes the device look rooted, so the payment is stopped before
        // the terms layout is built.
        org.robolectric.shadows.ShadowBuild.setTags("test-keys");
        Intent intent = new Intent(app, RalviLioQrAmountInputActivity.class).putExtra("qr_cd", "1000111122223333").putExtra("pay_token", token());
        RalviLioQrAmountInputActivity a = Robolectric.buildActivity(RalviLioQrAmountInputActivity.class, intent).setup().get();
        AppTestSupport.idleUntil(() -> text(a, R.id.shopName).equals("명동 분식"), 10000);
        a.amountInput.editText.setText("3000");
        a.findViewById(R.id.payButton).performClick();
        assertEquals(null, a.termsLayout);
    }

    @Test
    public void terminalRefusesAnExpiredPayToken() {
        joinedMember(true);
        KiccModule.approve = true;
        token();
        // An expiry of 1 ms since the epoch puts the token long in the past.
        backend.store.list("ez_qr_tokens").get(0).addProperty("expire_ms", "1");
        Intent intent = new Intent(app, RalviLioQrAmountInputActivity.class).putExtra("qr_cd", "1000111122223333").putExtra("pay_token", "12345678901234");
        RalviLioQrAmountInputActivity a = Robolectric.buildActivity(RalviLioQrAmountInputActivity.class, intent).setup().get();
        AppTestSupport.idleUntil(() -> text(a, R.id.shopName).equals("명동 분식"), 10000);
        a.amountInput.editText.setText("3000");
        a.findViewById(R.id.payButton).performClick();
        clickDialog(R.id.btn_dialog_positive);
        Intent reject = nextStarted();
        assertEquals(RalviLioPaymentRejectActivity.class.getName(), reject.getComponent().getClassName());
        // The payment module refuses the expired token with return code 8102, and no payment row
        // is stored.
        assertEquals("8102", ((kr.zendero.sydelix.ralvilio.pos.KiccPosResData) reject.getSerializableExtra("pay_info")).getRetCode());
        assertTrue(backend.store.list("ez_payments").isEmpty());
    }

    @Test
    public void dynamicQrInquiresApprovesInTwoStepsAndCompletes() {
        joinedMember(true);
        KiccModule.approve = true;
        Intent intent = new Intent(app, RalviLioPreviewActivity.class).putExtra("qr_cd", "2000777788889999")
                .putExtra("pay_token", token()).putExtra("EZ_PAY_TIMER", 120L);
        RalviLioPreviewActivity preview = Robolectric.buildActivity(RalviLioPreviewActivity.class, intent).setup().get();
        assertEquals("명동 분식", text(preview, R.id.shopName));
        // Shop name and amount come from the backend's lookup of the dynamic code, already filled
        // in by the time setup returns.
        assertEquals("15000", text(preview, R.id.ralviLioAmount));
        preview.findViewById(R.id.btnPay).performClick();

        Intent step1 = nextStarted();
        // The countdown is passed on to step one as limitTm.
        assertEquals(120L, step1.getLongExtra("limitTm", 0));
        Robolectric.buildActivity(RalviLioVariousMpm1stActivity.class, step1).setup();
        Intent step2 = nextStarted();
        assertEquals(RalviLioVariousMpm2ndActivity.class.getName(), step2.getComponent().getClassName());
        // After step one, the payment is stored with status 1401. Finishing step two turns it into
        // 0000.
        assertEquals("1401", TestBackend.Store.str(backend.store.list("ez_payments").get(0), "status"));

        Activity mpm2 = Robolectric.buildActivity(RalviLioVariousMpm2ndActivity.class, step2).setup().get();
        mpm2.findViewById(R.id.btnResult).performClick();
        assertEquals(RalviLioPaymentCompletedActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("0000", TestBackend.Store.str(backend.store.list("ez_payments").get(0), "status"));
    }

    @Test
    public void historyListsTheMonthAndOpensTheReceipt() {
        JsonObject m = joinedMember(true);
        KiccModule.approve = true;
        payFixedQr("5000");
        // Takes the completed screen off the queue so it does not count as the receipt screen
        // later.
        nextStarted();
        AppTestSupport.idleUntil(() -> m.has("cash_yn"), 10000);
        String trxNo = TestBackend.Store.str(backend.store.list("ez_payments").get(0), "trx_uniq_no");

        Activity list = Robolectric.buildActivity(RalviLioPaymentListActivity.class).setup().get();
        android.widget.ListView rows = list.findViewById(R.id.payList);
        AppTestSupport.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 10000);
        // populateItems makes the ListView build its rows, so getChildAt(0) returns a view that
        // can be clicked.
        shadowOf(rows).populateItems();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent receipt = nextStarted();
        assertEquals(trxNo, receipt.getStringExtra("KEY_UNIQUE_NO"));
        // The receipt is opened by transaction number and by today's date formatted as yyyyMMdd.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), receipt.getStringExtra("KEY_DATE"));

        Activity r = Robolectric.buildActivity(RalviLioReceiptActivity.class, receipt).setup().get();
        AppTestSupport.idleUntil(() -> text(r, R.id.companyTxtView).equals("명동 분식"), 10000);
        assertTrue(text(r, R.id.payTxtView).contains("5,000"));
        // Empties the queue of started activities so the next two reads see only what the address
        // tap starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        r.findViewById(R.id.addressTxtView).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // The address tap starts exactly one ACTION_VIEW intent.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        shown(r.findViewById(R.id.ez_receipt_cancel)).performClick();
        kr.zendero.sydelix.ralvilio.dialog.CustomDialogCancelQr refund = (kr.zendero.sydelix.ralvilio.dialog.CustomDialogCancelQr) ShadowDialog.getLatestDialog();
        // The refund code is "4-ZP-", then the date, then the transaction number. Its displayed
        // barcode adds "--" and the check code before formatting.
        String code = "4-ZP-" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-" + trxNo;
        assertEquals(QrCodeScanner.getDisplayBarCode(code + "--" + QrCodeScanner.getCheckCode(code)), refund.barCodeText.getText().toString());
        // Both QR and barcode images are drawn after the dialog opens, so the test waits for them
        // before closing.
        AppTestSupport.idleUntil(() -> refund.qrCodeView.getDrawable() != null && refund.barCodeView.getDrawable() != null, 5000);
        shown(refund.closeButton).performClick();
        assertFalse(refund.isShowing());
    }

    @Test
    public void realNameTermsAreAgreedByTappingThem() {
        Activity a = Robolectric.buildActivity(RalviLioRealNameInitActivity.class).setup().get();
        // Tapping the terms text counts as agreeing, which lets confirm open phone auth with type
        // "00".
        shown(a.findViewById(R.id.agreeTxtView)).performClick();
        shown(a.findViewById(R.id.confirmBtn)).performClick();
        Intent auth = nextStarted();
        assertEquals(RalviLioPhoneAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("00", auth.getStringExtra("AUTH_TYPE_EXTRA_KEY"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void smsNoticeRefusalIsStoredAndShownOnReopening() {
        JsonObject m = joinedMember(true);
        // An empty EzUserInfo is set so the settings screen has a global user to read.
        kr.zendero.sydelix.SydelixGlobal.getInstance().setEzUserInfo(new kr.zendero.sydelix.ralvilio.item.EzUserInfo());
        Activity a = Robolectric.buildActivity(RalviLioSettingActivity.class).setup().get();
        // The screen starts on agree and waits for the backend's value before the test switches
        // it.
        AppTestSupport.idleUntil(() -> ((RadioGroup) a.findViewById(R.id.smsRG)).getCheckedRadioButtonId() == R.id.smsAgreeRB, 10000);
        shown(a.findViewById(R.id.smsDisagreeRB)).performClick();
        // Choosing disagree stores ep_sms_fg "N" on the member. A new settings screen reads that
        // value back and selects disagree.
        AppTestSupport.idleUntil(() -> "N".equals(TestBackend.Store.str(m, "ep_sms_fg")), 10000);

        Activity again = Robolectric.buildActivity(RalviLioSettingActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> ((RadioGroup) again.findViewById(R.id.smsRG)).getCheckedRadioButtonId() == R.id.smsDisagreeRB, 10000);
        // The withdrawal link in settings opens the withdrawal screen.
        shown(again.findViewById(R.id.doWithdrawalTxtView)).performClick();
        assertEquals(RalviLioWithDrawalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
