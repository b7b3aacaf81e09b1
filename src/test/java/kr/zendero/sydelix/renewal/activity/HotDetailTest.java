/*
 * Drives the shop detail screen HotDetail and its tabs through Robolectric against a test backend
 * that is started for each test, checking both the views on screen and the records the backend
 * keeps. Most tests call open() for shop M0001, then click views and use idleUntil to wait for the
 * asynchronous responses before asserting. The helpers share the backend field: stored() filters
 * its record lists by one field, row() forces a layout so RecyclerView rows exist, and write()
 * runs a started HotWriter to completion and passes its result back to the detail. Tests that
 * change data sign in first, and setUp resets two singletons before each run.
 */
package kr.zendero.sydelix.renewal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import kr.zendero.module_photo_editor.EditImageActivity;
import kr.zendero.sydelix.AppTestSupport;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.DetailPictureDetailActivity;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragPopRcmd;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragmentInfo;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragmentQnA;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragmentReview;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.PermissionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.TestBackend;

/** The shop detail (HotDetail) and its tabs against the test backend: one test per job. */
@RunWith(RobolectricTestRunner.class)
public class HotDetailTest {

    /**
     * Assigned in setUp and stopped in tearDown. Its store holds lists of JSON records by
     * collection name, and its images map gives, by served path, what idleUntilShows compares a
     * view against.
     */
    TestBackend backend;

    @Before
    public void setUp() throws Exception {
        // Both are static singletons that would keep the previous test's activity.
        HotDetailFragmentInfo.instance = null;
        ProgressManager.instance = null;
        // The backend has to be up before any activity is built, because open() loads the shop
        // from it straight away.
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Signs in with the test account. The boolean outcome is not checked here.
     */
    static void login() {
        AppTestSupport.login("user@example.com", "test1234!");
    }

    /** Opens M0001 as a tab 0 row does (store id and distance) and waits for the info tab. */
    static HotDetail open() {
        // These are the two extras a list row passes. The distance "350" is shown as "350m" in the
        // header.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotDetail.class)
                .putExtra("intent_extra_store_id", "M0001").putExtra("intent_extra_distance", "350");
        HotDetail a = Robolectric.buildActivity(HotDetail.class, intent).setup().get();
        // The info tab fragment is attached only after the detail has loaded. Waiting up to 10 s
        // for frame_layout to hold a fragment lets callers use HotDetailFragmentInfo.getInstance()
        // safely.
        AppTestSupport.idleUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.frame_layout) != null, 10000);
        return a;
    }

    /**
     * Casts the view to TextView, so an id that belongs to another view type throws
     * ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView rv, int position) {
        // A RecyclerView has no view holders until it is measured and laid out. A fixed 480×4000
        // px box makes the leading rows exist. A position outside the laid-out rows gives a null
        // holder, and reading itemView then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the records of collection key whose field equals value. For example,
     * stored("shop_reviews", "user_id", account) gives one record after a review is written and
     * none after it is deleted. The check is value.equals(...), so a missing field never matches.
     */
    List<JsonObject> stored(String key, String field, String value) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject o : backend.store.list(key)) if (value.equals(TestBackend.Store.str(o, field))) out.add(o);
        return out;
    }

    /** Runs the started HotWriter with the given text and hands its result back to the detail. */
    static void write(HotDetail a, String content) {
        // Takes the most recent intent the detail started for a result. This is the writer
        // launched by the last click, and its request code belongs to the fragment that asked.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        HotWriter writer = Robolectric.buildActivity(HotWriter.class, started.intent).setup().get();
        writer.contentInput.setText(content);
        writer.findViewById(R.id.btnConfirm).performClick();
        // The writer finishes only after its confirm succeeds. If the text is rejected it never
        // finishes and this wait runs out after 10 s.
        AppTestSupport.idleUntil(writer::isFinishing, 10000);
        // delivered as the platform does, with the fragment's request code
        a.onActivityResult(started.requestCode, shadowOf(writer).getResultCode(), shadowOf(writer).getResultIntent());
    }

    @Test
    public void headerAndInfoTabShowTheShop() {
        HotDetail a = open();
        View root = a.getWindow().getDecorView();
        assertEquals("무교동 낙지집", text(root, R.id.tvMercNm));
        assertEquals("매콤한 낙지볶음 전문점", text(root, R.id.tvMercDesc));
        // The distance extra comes back with a metre suffix: "350" becomes "350m".
        assertEquals("350m", text(root, R.id.tvDistance));
        assertEquals("128", text(root, R.id.tvLike));
        assertEquals("(02)7771-0001", text(root, R.id.btnCall));
        assertEquals(View.VISIBLE, a.appBarLayout.getVisibility());
        assertEquals(3, a.tabLayout.getTabCount());
        // Each keyword becomes a child TextView with a leading '#'.
        assertEquals("#한식", ((TextView) a.views.linearKeyword.getChildAt(0)).getText().toString());
        // 메뉴정보 and "TV방송 2회" chips
        assertEquals(3, a.views.linearAdditionalInfo.getChildCount());
        assertTrue(text(root, R.id.tvAddr).startsWith("서울특별시 중구 무교로 19"));
        assertEquals("시청역", text(((LinearLayout) root.findViewById(R.id.linearSubway)).getChildAt(0), R.id.tvSubway));
        assertEquals("평일 / 10:00~22:00\n주말 / 11:00~21:00", text(root, R.id.tvSaleTime));
        MapsFragment map = (MapsFragment) HotDetailFragmentInfo.getInstance().getChildFragmentManager().findFragmentByTag("MapsFragment");
        // Passes only if the map fragment gets its map object within 5 s.
        AppTestSupport.idleUntil(() -> map.googleMap != null, 5000);
    }

    @Test
    public void likeAsksForLoginThenTogglesOnTheBackend() {
        HotDetail a = open();
        // While signed out, the first click shows a dialog that contains a register button instead
        // of sending a like.
        a.findViewById(R.id.btnFavorite).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnReg));

        login();
        a.findViewById(R.id.btnFavorite).performClick();
        // After login one click adds a like: the counter goes from 128 to 129 and one shop_likes
        // record exists for the account.
        AppTestSupport.idleUntil(() -> "129".equals(a.views.tvLike.getText().toString()), 10000);
        assertEquals(1, stored("shop_likes", "user_id", "user@example.com").size());

        // A second click removes the like again: the counter returns to 128 and the collection is
        // empty, so the button toggles rather than adding a second record.
        a.findViewById(R.id.btnFavorite).performClick();
        AppTestSupport.idleUntil(() -> "128".equals(a.views.tvLike.getText().toString()), 10000);
        assertTrue(backend.store.list("shop_likes").isEmpty());
    }

    @Test
    public void shareSendsTheShopInAChooser() {
        HotDetail a = open();
        a.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("핫플레이스에서 추천하는 곳", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text starts with the shop name, a newline and the shop page address.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("무교동 낙지집\nhttps://shop.example/m0001\n"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.PERMISSION_GROUP_PHONE);
        a.findViewById(R.id.btnCall).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is the number shown on the call button, with a tel: prefix.
        assertEquals("tel:(02)7771-0001", dial.getDataString());
        a.findViewById(R.id.btnHomepage).performClick();
        // The homepage button opens the shop address with an inflowPath=1 query added.
        assertEquals("https://shop.example/m0001?inflowPath=1", shadowOf(a).getNextStartedActivity().getDataString());

        // Once signed in, the share subject takes a different, bracketed form.
        login();
        a.findViewById(R.id.btnShare).performClick();
        send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[핫플레이스]하나님이 추천하는 곳", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void infoTabOpensRouteMenusAndNearbyShops() {
        HotDetail a = open();
        HotDetailFragmentInfo info = HotDetailFragmentInfo.getInstance();
        View root = info.getView();
        // Three nearby shops are inflated as children of the list layout.
        assertEquals(3, ((LinearLayout) root.findViewById(R.id.linearAnotherShopList)).getChildCount());
        assertTrue(shadowOf(info.webView).getLastLoadedUrl().endsWith("HotMenuMainAction.do?merc=N&hdcode=&spcode=&mhr_mid=M0001"));
        // Calls the web page's bridge method directly, as the menu page would. The detail then
        // starts an activity whose tableUrl extra holds the given address.
        info.hybridInterface.hotTableUrl("https://realtime.shop.example/merch/table.do");
        assertEquals("https://realtime.shop.example/merch/table.do", shadowOf(a).getNextStartedActivity().getStringExtra("tableUrl"));

        root.findViewById(R.id.btnPath).performClick();
        Intent route = shadowOf(a).getNextStartedActivity();
        assertEquals("naver_map", route.getStringExtra("category"));
        // The route request carries the URL-encoded shop name and the shop's longitude and
        // latitude as ex/ey.
        assertTrue(route.getStringExtra("param").contains("&ename=" + Uri.encode("무교동 낙지집") + "&ex=126.9795&ey=37.5684&"));

        root.findViewById(R.id.btnRecommand).performClick();
        // The controller is kept so that the pop activity can be recreated later.
        org.robolectric.android.controller.ActivityController<HotDetailPop> popController = Robolectric.buildActivity(HotDetailPop.class, shadowOf(a).getNextStartedActivity()).setup();
        HotDetailPop pop = popController.get();
        AppTestSupport.idleUntil(() -> pop.getSupportFragmentManager().findFragmentById(R.id.frame_layout) != null, 5000);
        assertEquals("추천메뉴", text(pop.getWindow().getDecorView(), R.id.tvTitle));
        HotDetailFragPopRcmd rcmd = (HotDetailFragPopRcmd) pop.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertEquals(2, rcmd.viewPager.getAdapter().getCount());
        // With two pages, the first click moves to page 1. The second cannot go past the last
        // page, so the current item stays 1.
        rcmd.getView().findViewById(R.id.btnNext).performClick();
        rcmd.getView().findViewById(R.id.btnNext).performClick();
        assertEquals(1, rcmd.viewPager.getCurrentItem());
        // turned: the restored pages find the shared image cache
        popController.recreate();
        HotDetailFragPopRcmd restored = (HotDetailFragPopRcmd) popController.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertEquals(2, restored.viewPager.getAdapter().getCount());
    }

    /** The ImageView of the picture viewer's page. */
    static ImageView picture(DetailPictureDetailActivity p, int page) {
        // Each flipper child is a ViewGroup whose first child is the page's ImageView.
        return (ImageView) ((ViewGroup) p.flipper.getChildAt(page)).getChildAt(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosPageAndOwnPhotoIsDeleted() {
        // Login comes before open() so the viewer knows which photo belongs to the signed-in user.
        login();
        HotDetail a = open();
        AppTestSupport.idleUntilShows(a.views.ivMerc, backend.images.get("/upload/merc/M0001/main.jpg"));
        a.views.ivMerc.performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        DetailPictureDetailActivity p = Robolectric.buildActivity(DetailPictureDetailActivity.class, viewer).setup().get();
        assertEquals(3, p.flipper.getChildCount());
        AppTestSupport.idleUntilShows(picture(p, 0), backend.images.get("/upload/merc/M0001/1.jpg"));
        // The first photo is not the user's, so its delete button is hidden but still takes up
        // space.
        assertEquals(View.INVISIBLE, p.deleteButton.getVisibility());

        // swipe to the second photo, the user's own
        p.onTouch(p.flipper, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        // Down at x=300 and up at x=50 is a 250 px leftward drag, which the viewer handles as a
        // move to the next child.
        p.onTouch(p.flipper, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 100, 0));
        assertEquals(1, p.flipper.getDisplayedChild());
        assertEquals(View.VISIBLE, p.deleteButton.getVisibility());

        p.deleteButton.performClick();
        // The viewer removes the photo from its own list, which shrinks from 3 to 2. The record
        // with seq_no 2 leaves the backend.
        AppTestSupport.idleUntil(() -> p.detailInfo.getImg_list().size() == 2, 10000);
        assertTrue(stored("shop_images", "seq_no", "2").isEmpty());

        p.finish();
        // Passing the viewer's result back makes the detail reload its image list, which drops
        // from 3 to 2.
        shadowOf(a).receiveResult(viewer, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        AppTestSupport.idleUntil(() -> a.detailInfo.getImg_list().size() == 2, 10000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editedPhotoIsUploadedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted first, so the upload button goes on to the editor
        // intent.
        shadowOf(app).grantPermissions(PermissionUtil.PERMISSION_GROUP_CAMERA);
        login();
        HotDetail a = open();
        a.findViewById(R.id.btnUpload).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());

        // The editor's result is simulated: a PNG is written to the cache directory and its path
        // is returned under the kr_zendero_pic extra.
        File pic = new File(app.getCacheDir(), "kr_zendero_pic_1.png");
        byte[] picture = AppTestSupport.png(0xFF20C0A0);
        Files.write(pic.toPath(), picture);
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("kr_zendero_pic", pic.getPath()));
        // The upload adds a fourth image to the three the shop already had.
        AppTestSupport.idleUntil(() -> a.detailInfo.getImg_list().size() == 4, 10000);

        JsonObject img = stored("shop_images", "seq_no", "4").get(0);
        assertEquals("user@example.com", TestBackend.Store.str(img, "user_id"));
        // The stored size equals the file's length in bytes.
        assertEquals(String.valueOf(pic.length()), TestBackend.Store.str(img, "size"));

        // the shop's picture page shows it as the fourth photo
        a.views.ivMerc.performClick();
        DetailPictureDetailActivity p = Robolectric.buildActivity(DetailPictureDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Page index 3 must show exactly the PNG bytes that were written.
        AppTestSupport.idleUntilShows(picture(p, 3), picture);
    }

    @Test
    public void reviewIsWrittenModifiedAndDeleted() {
        login();
        HotDetail a = open();
        // Tab index 1 holds the review list. The fragment is swapped in asynchronously, so the
        // code waits for its type.
        a.tabLayout.getTabAt(1).select();
        AppTestSupport.idleUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HotDetailFragmentReview, 5000);
        HotDetailFragmentReview f = (HotDetailFragmentReview) a.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Position 0 holds the write button and reviews start at position 1, so row n shows
        // reviewList[n - 1]. The existing review is another user's, so its modify button is gone.
        assertEquals(View.GONE, row(f.recyclerView, 1).findViewById(R.id.btnModify).getVisibility());
        f.recyclerViewHeader.findViewById(R.id.btnReviewNaver).performClick();
        // The outside review search queries the URL-encoded shop name followed by the district.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("&query=" + Uri.encode("무교동 낙지집 중구")));

        row(f.recyclerView, 0).findViewById(R.id.btnWrite).performClick();
        // The '%' is dropped before storing: "국물이 진해요 100%" is saved and shown as "국물이 진해요 100",
        // with a star count of 5.
        write(a, "국물이 진해요 100%");
        AppTestSupport.idleUntil(() -> f.reviewList.size() == 2, 10000);
        JsonObject mine = stored("shop_reviews", "user_id", "user@example.com").get(0);
        assertEquals("국물이 진해요 100", TestBackend.Store.str(mine, "review"));
        assertEquals("5", TestBackend.Store.str(mine, "star_nbr"));
        // The new review comes first in reviewList, so it appears at row 1 ahead of the older one.
        assertEquals("국물이 진해요 100", text(row(f.recyclerView, 1), R.id.tvContent));

        row(f.recyclerView, 1).findViewById(R.id.btnModify).performClick();
        write(a, "다시 가도 좋아요");
        AppTestSupport.idleUntil(() -> "다시 가도 좋아요".equals(f.reviewList.get(0).getReview()), 10000);
        // Modifying keeps a single record for the account, so it updates the record instead of
        // adding one.
        assertEquals(1, stored("shop_reviews", "user_id", "user@example.com").size());

        row(f.recyclerView, 1).findViewById(R.id.btnDel).performClick();
        // btnOne in the confirm dialog carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOne).performClick();
        AppTestSupport.idleUntil(() -> f.reviewList.size() == 1, 10000);
        assertTrue(stored("shop_reviews", "user_id", "user@example.com").isEmpty());
    }

    @Test
    public void questionIsAskedModifiedAndDeleted() {
        login();
        HotDetail a = open();
        a.tabLayout.getTabAt(2).select();
        AppTestSupport.idleUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HotDetailFragmentQnA, 5000);
        HotDetailFragmentQnA f = (HotDetailFragmentQnA) a.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // another user's answered question: no modify/delete, reply shown
        View other = row(f.recyclerView, 1);
        // On the QnA tab, position 0 also holds the write button, so row 1 is the first question.
        assertEquals(View.GONE, other.findViewById(R.id.btnModify).getVisibility());
        assertEquals("네, 20명까지 가능합니다.", text(other, R.id.tvContentReply));

        row(f.recyclerView, 0).findViewById(R.id.btnWrite).performClick();
        write(a, "주차 되나요?");
        AppTestSupport.idleUntil(() -> f.qnaList.size() == 2, 10000);
        assertEquals("주차 되나요?", TestBackend.Store.str(stored("shop_qnas", "user_id", "user@example.com").get(0), "org_qna"));
        View mine = row(f.recyclerView, 1);
        // The user's new question has no reply yet, so its pending marker is visible.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.linearReady).getVisibility());

        mine.findViewById(R.id.btnModify).performClick();
        // The modify button opens a choice dialog. btnOne continues to editing in the writer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOne).performClick();
        write(a, "주차 몇 대 되나요?");
        // The newest question is qnaList[0], which is row 1.
        AppTestSupport.idleUntil(() -> "주차 몇 대 되나요?".equals(f.qnaList.get(0).getOrg_qna()), 10000);

        row(f.recyclerView, 1).findViewById(R.id.btnModify).performClick();
        // The same dialog's btnTwo deletes the question, leaving only the other user's.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTwo).performClick();
        AppTestSupport.idleUntil(() -> f.qnaList.size() == 1, 10000);
        assertTrue(stored("shop_qnas", "user_id", "user@example.com").isEmpty());
    }

    @Test
    public void wrongInfoIsReported() {
        HotDetail a = open();
        a.findViewById(R.id.btnIncorrectInfo).performClick();
        // Confirming the dialog sends the report. Signing in is not needed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        AppTestSupport.idleUntil(() -> !backend.store.list("shop_reports").isEmpty(), 10000);
        JsonObject report = backend.store.list("shop_reports").get(0);
        assertEquals("[핫플레이스 신고-정보오류]무교동 낙지집", TestBackend.Store.str(report, "title"));
        // The report body lists the shop name, MID and phone number on separate lines, with the
        // phone written differently from the button text.
        assertEquals("가맹점명:무교동 낙지집\n핫플레이스MID:M0001\n전화번호:02)77710001", TestBackend.Store.str(report, "contents"));
    }

    @Test
    public void nearbyListReportsAMissingShop() {
        HotDetail a = open();
        // The nearby shop list lives in its own fragment in frame_layout_another_merc, not in the
        // info tab.
        View nearby = a.getSupportFragmentManager().findFragmentById(R.id.frame_layout_another_merc).getView();
        nearby.findViewById(R.id.btnNoMerc).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        AppTestSupport.idleUntil(() -> !backend.store.list("shop_reports").isEmpty(), 10000);
        assertEquals("[핫플레이스 신고-가맹점없음]무교동 낙지집", TestBackend.Store.str(backend.store.list("shop_reports").get(0), "title"));
    }

    @Test
    public void emptyTextIsNotSent() {
        login();
        HotDetail a = open();
        a.tabLayout.getTabAt(1).select();
        AppTestSupport.idleUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HotDetailFragmentReview, 5000);
        HotDetailFragmentReview f = (HotDetailFragmentReview) a.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        row(f.recyclerView, 0).findViewById(R.id.btnWrite).performClick();
        HotWriter writer = Robolectric.buildActivity(HotWriter.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        // After the '%' signs and spaces are removed, nothing is left.
        writer.contentInput.setText("  %% ");
        writer.findViewById(R.id.btnConfirm).performClick();
        // Blank content keeps the writer open and nothing is sent, so no review record appears.
        assertFalse(writer.isFinishing());
        assertTrue(stored("shop_reviews", "user_id", "user@example.com").isEmpty());
    }
}
