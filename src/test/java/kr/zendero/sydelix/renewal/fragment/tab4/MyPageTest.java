/*
 * Checks the my-page tab for a logged-in user against a local test backend, comparing what the
 * screens show with what the backend store and SecurePreferences hold afterwards. setUp seeds one
 * like, one review and one question for the user, logs in, opens tab5, waits for the profile
 * nickname, then discards every activity start recorded so far. Most pop-up flows go through
 * openPop, which builds HotMyPagePop from the intent HotMain started; when the caller must return
 * a result, the for-result record kept in started[0] supplies the request code for receiveResult.
 * Backend work runs on other threads, so tests poll with idleUntil instead of asserting at once.
 */
package kr.zendero.sydelix.renewal.fragment.tab4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import kr.zendero.sydelix.AppTestSupport;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.renewal.activity.HotMyPagePop;
import kr.zendero.sydelix.renewal.activity.HotMyPost;
import kr.zendero.sydelix.util.PermissionUtil;
import kr.zendero.sydelix.util.SecurePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.TestBackend;

/** Tab 4 of a logged-in user: profile and counts, nickname, password, photo, favourites, own posts, log out, withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    /**
     * User id shared by the seeded rows, the login and the lookups in stored.
     */
    static final String EMAIL = "user@example.com";

    TestBackend backend;
    /**
     * Read in tests to check what the app wrote locally, such as the nickname and the saved email.
     */
    SecurePreferences prefs;
    HotMain main;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        prefs = new SecurePreferences(RuntimeEnvironment.getApplication());
        // Seeded before login so the first my-page load already counts one favourite and one
        // review.
        add("shop_likes", "mhr_mid", "M0001", "user_id", EMAIL);
        add("shop_reviews", "mhr_mid", "M0002", "user_id", EMAIL, "star_nbr", "5", "review", "커피가 진해요", "rgt_dtm", "2026.12.01 10:00");
        // Reply fields are empty strings, so the question has no answer yet.
        add("shop_qnas", "org_qna_id", "7", "mhr_mid", "M0003", "user_id", EMAIL, "org_qna", "주차 되나요?", "org_secret_yn", "N",
                "org_rgt_dtm", "2026.12.02 10:00", "rep_qna_id", "", "rep_qna", "", "rep_secret_yn", "", "rep_rgt_dtm", "");

        AppTestSupport.login(EMAIL, "test1234!");
        // location allowed, so HotMain's start leaves no permission request open
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.PERMISSION_GROUP_LOCATION);

        main = Robolectric.buildActivity(HotMain.class).setup().get();
        main.findViewById(R.id.tab5).performClick();
        // The nickname appears only after the profile request returns, so it shows the page has
        // loaded.
        AppTestSupport.idleUntil(() -> "하나".equals(text(main, R.id.tvNickName)), 10000);
        while (shadowOf(main).getNextStartedActivity() != null || shadowOf(main).getNextStartedActivityForResult() != null) ;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds one row from alternating field names and values; an odd count makes kv[i + 1] run
     * past the end of the array.
     */
    void add(String key, String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        backend.store.add(key, o);
    }

    /**
     * Field of the stored user row, showing what the backend saved.
     */
    String stored(String field) {
        return TestBackend.Store.str(backend.store.find("users", "email", EMAIL), field);
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Null when the view is absent, so pollers can compare without a null check.
        return view == null ? null : view.getText().toString();
    }

    static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Empty string when there is no dialog yet or it has no tvContents view, so polling for a
        // message never throws.
        return dialog == null || dialog.findViewById(R.id.tvContents) == null ? "" : ((TextView) dialog.findViewById(R.id.tvContents)).getText().toString();
    }

    /** Clicks a my-page button and opens the pop-up screen it started; started[0] keeps a start for a result. */
    HotMyPagePop openPop(int button, ShadowActivity.IntentForResult[] started) {
        main.findViewById(button).performClick();
        // A start for a result is recorded both in the for-result list and in the plain list; the
        // first keeps the request code, the second gives the intent for building the pop-up.
        if (started != null) started[0] = shadowOf(main).getNextStartedActivityForResult();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(HotMyPagePop.class, intent).setup().get();
    }

    @Test
    public void myPageShowsProfileAndCounts() {
        assertEquals(EMAIL, text(main, R.id.tvAccount));
        // Counts arrive by their own requests, so both are awaited together.
        AppTestSupport.idleUntil(() -> "1개".equals(text(main, R.id.tvFavorite)) && "1개".equals(text(main, R.id.tvReview)), 10000);
    }

    @Test
    public void changeNickname() {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        HotMyPagePop pop = openPop(R.id.btnNickName, started);
        ((EditText) pop.findViewById(R.id.etNickName)).setText("새별");
        pop.findViewById(R.id.btnConfirm).performClick();
        // The pop-up finishes only after the backend accepts the change.
        AppTestSupport.idleUntil(pop::isFinishing, 10000);
        assertEquals("새별", stored("nick_name"));
        assertEquals("새별", prefs.getString("nic", ""));
        // HotMain refreshes the nickname only when the result is handed back with the original
        // request's intent.
        shadowOf(main).receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(pop).getResultIntent());
        AppTestSupport.idleUntil(() -> "새별".equals(text(main, R.id.tvNickName)), 10000);
    }

    @Test
    public void changePassword() {
        HotMyPagePop pop = openPop(R.id.btnPassword, new ShadowActivity.IntentForResult[1]);
        ((EditText) pop.findViewById(R.id.etOldPw)).setText("wrong999");
        ((EditText) pop.findViewById(R.id.etNewPw)).setText("abcd5678");
        ((EditText) pop.findViewById(R.id.etNewPwConfirm)).setText("abcd5678");
        pop.findViewById(R.id.btnConfirm).performClick();
        // The new password is valid, so the refusal comes from the backend's check of the old one.
        AppTestSupport.idleUntil(() -> "현재 비밀번호가 맞지 않습니다.".equals(dialogText()), 10000);
        ((EditText) pop.findViewById(R.id.etOldPw)).setText("test1234!");
        pop.findViewById(R.id.btnConfirm).performClick();
        AppTestSupport.idleUntil(() -> "변경 되었습니다.".equals(dialogText()), 10000);
        // The backend stores the new password as given.
        assertEquals("abcd5678", stored("passwd"));
    }

    @Test
    public void newPasswordMustFollowTheRule() {
        HotMyPagePop pop = openPop(R.id.btnPassword, new ShadowActivity.IntentForResult[1]);
        ((EditText) pop.findViewById(R.id.etOldPw)).setText("test1234!");
        ((EditText) pop.findViewById(R.id.etNewPw)).setText("short1");
        ((EditText) pop.findViewById(R.id.etNewPwConfirm)).setText("short1");
        pop.findViewById(R.id.btnConfirm).performClick();
        // Asserted without waiting, so this rule is checked before any request is sent.
        assertEquals(pop.getString(R.string.activity_my_profile_pass_modify_err_3), dialogText());
        ((EditText) pop.findViewById(R.id.etOldPw)).setText("");
        ((EditText) pop.findViewById(R.id.etNewPw)).setText("abcd5678");
        ((EditText) pop.findViewById(R.id.etNewPwConfirm)).setText("abcd5678");
        pop.findViewById(R.id.btnConfirm).performClick();
        // An empty old password is refused the same way, and the stored password stays as at
        // login.
        assertEquals(pop.getString(R.string.activity_my_profile_pass_modify_err_1), dialogText());
        assertEquals("test1234!", stored("passwd"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changePhotoUploadsAndShowsTheEditedPicture() throws Exception {
        main.findViewById(R.id.ivPhoto).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.PERMISSION_GROUP_CAMERA);
        // A new int array is all zeros, which equals PERMISSION_GRANTED for each requested
        // permission.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("kr.zendero.module_photo_editor.EditImageActivity", started.intent.getComponent().getClassName());
        // The returned picture path points at a real PNG file written here, which the app uploads.
        File picture = File.createTempFile("edited", ".png");
        byte[] image = AppTestSupport.png(0xFFC02080);
        Files.write(picture.toPath(), image);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("kr_zendero_pic", picture.getPath()));
        // The stored photo url changes only after the upload succeeds.
        AppTestSupport.idleUntil(() -> stored("user_photo_url").endsWith(".png"), 10000);
        assertTrue(stored("user_photo_url").startsWith("/upload/profile/"));
        // my page loads it again (Glide) from the backend
        AppTestSupport.idleUntilShows(main.findViewById(R.id.ivProfile), image);
    }

    @Test
    public void favouritesListTheLikedShop() {
        // No result is returned, so the for-result record is not kept.
        HotMyPagePop pop = openPop(R.id.btnFavorite, null);
        RecyclerView list = pop.findViewById(R.id.recyclerView);
        // Waits for both the loaded item and a bound row view, since clicking needs the view
        // holder.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null, 10000);
        assertEquals("전체 1건", text(pop, R.id.tvListCount));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(pop).getNextStartedActivity();
        assertEquals(HotDetail.class.getName(), detail.getComponent().getClassName());
        // The detail opens for the shop liked in setUp.
        assertEquals("M0001", detail.getStringExtra("intent_extra_store_id"));
    }

    @Test
    public void ownReviewsAndQuestionsAreListedAndDeleted() {
        main.findViewById(R.id.btnReview).performClick();
        HotMyPost post = Robolectric.buildActivity(HotMyPost.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Pager page 0 holds the review fragment and page 1 the question fragment.
        HotFragMyPostReview reviews = (HotFragMyPostReview) post.adapter.getItem(0);
        HotFragMyPostQnA questions = (HotFragMyPostQnA) post.adapter.getItem(1);
        // Both lists load by separate requests; the review row must also be bound before its
        // delete button can be clicked.
        AppTestSupport.idleUntil(() -> post.reviewList.size() == 1 && post.qnaList.size() == 1
                && reviews.recyclerView.findViewHolderForAdapterPosition(0) != null, 10000);

        reviews.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDel).performClick();
        // The dialog's btnOne confirms the delete.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOne).performClick();
        AppTestSupport.idleUntil(() -> post.reviewList.isEmpty(), 10000);
        assertTrue(backend.store.list("shop_reviews").stream().noneMatch(r -> EMAIL.equals(TestBackend.Store.str(r, "user_id"))));

        // The question page is shown first, so its RecyclerView lays out and binds its row.
        post.viewPager.setCurrentItem(1);
        AppTestSupport.idleUntil(() -> questions.recyclerView.findViewHolderForAdapterPosition(0) != null, 10000);
        questions.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOne).performClick();
        AppTestSupport.idleUntil(() -> post.qnaList.isEmpty(), 10000);
        // The question seeded with id 7 is gone from the backend store.
        assertNull(backend.store.find("shop_qnas", "org_qna_id", "7"));
    }

    @Test
    public void logoutForgetsTheUser() {
        main.findViewById(R.id.btnLogout).performClick();
        // Asserted without waiting, so logout clears the saved email and returns to tab 0 on the
        // main thread.
        assertEquals("", prefs.getString("prefEmail", ""));
        assertEquals(0, main.bottomNavigation.currentIndex);
    }

    @Test
    public void withdrawalEndsTheAccount() {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        HotMyPagePop pop = openPop(R.id.btnQuit, started);
        pop.findViewById(R.id.btnConfirm).performClick();
        AppTestSupport.idleUntil(pop::isFinishing, 10000);
        // The backend sets the user's status to 9 on withdrawal.
        assertEquals("9", stored("user_st"));
        // The local logout happens only when the result is handed back to HotMain.
        shadowOf(main).receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(pop).getResultIntent());
        assertEquals("", prefs.getString("prefEmail", ""));
        assertEquals(0, main.bottomNavigation.currentIndex);
    }
}
