/*
 * Opens NewTipActivity with a theme_id against a test backend and drives its pager: open waits
 * until page 0's fragment has a view, and page moves the pager and waits the same way for another
 * index. Tests check the first page's counts, the quick-view thumbnails, the Kakao and Facebook
 * shares, the shop list, and the comment page at index 4, reading results from views, toasts and
 * the backend's theme_details and theme_comments records. An unknown theme closes the screen, and
 * the related theme T0004 opens DetailSpecialContentsActivity instead.
 */
package kr.zendero.sydelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;

import java.time.Duration;

import kr.zendero.sydelix.AppTestSupport;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.fragment.NewTipFragment;
import kr.zendero.sydelix.renewal.activity.HotDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** A theme with images (count, pages, thumbnails, shares, shops, comments, related theme) and one without. */
@RunWith(RobolectricTestRunner.class)
public class NewTipActivityTest {

    TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    void login() {
        // Fails the test at once if the backend's password grant publishes no token.
        assertTrue(AppTestSupport.login("user@example.com", "test1234!"));
    }

    /**
     * Always true; it only advances the clock 50 ms so it can sit in a && chain inside a wait.
     */
    static boolean tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    String stored(String theme, String field) {
        // Reads one field of the theme's theme_details record as a string.
        return TestBackend.Store.str(backend.store.find("theme_details", "theme_id", theme), field);
    }

    NewTipActivity open(String theme) {
        NewTipActivity tip = Robolectric.buildActivity(NewTipActivity.class, new Intent().putExtra("theme_id", theme)).setup().get();
        // The wait holds until pagerAdapter exists and page 0's fragment has its view, advancing
        // the clock on each poll.
        AppTestSupport.idleUntil(() -> tick() && tip.pagerAdapter != null && tip.pagerAdapter.getCurrentFragment(0) != null
                && tip.pagerAdapter.getCurrentFragment(0).getView() != null, 10000);
        return tip;
    }

    View page(NewTipActivity tip, int index) {
        // The fragment for the index is null until the pager creates it, so the wait covers both
        // fragment and view.
        tip.viewPager.setCurrentItem(index);
        AppTestSupport.idleUntil(() -> tick() && tip.pagerAdapter.getCurrentFragment(index) != null
                && tip.pagerAdapter.getCurrentFragment(index).getView() != null, 10000);
        return tip.pagerAdapter.getCurrentFragment(index).getView();
    }

    @Test
    public void themeCountsTheViewAndPagesItsImages() {
        NewTipActivity tip = open("T0003");
        // Opening the theme is expected to count the view: the stored view_cnt reads "121", and
        // the page shows the same.
        assertEquals("121", stored("T0003", "view_cnt"));
        // Five pages while the counter reads "1/4": four image pages and one more at index 4, the
        // page the comment tests open.
        assertEquals(5, tip.pagerAdapter.getCount());
        View first = page(tip, 0);
        assertEquals("1/4", ((TextView) first.findViewById(R.id.tvSeqNo)).getText().toString());
        assertEquals("121", ((TextView) first.findViewById(R.id.tvViewCnt)).getText().toString());
        assertEquals("1 댓글", ((TextView) first.findViewById(R.id.tvCommentCnt)).getText().toString());

        // Tapping the counter opens the quick view; the third child of the grid's first child
        // jumps the pager to index 2 and hides the quick view.
        first.findViewById(R.id.tvSeqNo).performClick();
        assertEquals(View.VISIBLE, tip.quickView.getVisibility());
        LinearLayout grid = tip.findViewById(R.id.linearImageList);
        assertEquals(2, grid.getChildCount());
        ((ViewGroup) grid.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, tip.viewPager.getCurrentItem());
        assertEquals(View.INVISIBLE, tip.quickView.getVisibility());
    }

    @Test
    public void unknownThemeClosesTheScreen() {
        // T9999 is not in the backend, so the activity has to finish by itself.
        NewTipActivity tip = Robolectric.buildActivity(NewTipActivity.class, new Intent().putExtra("theme_id", "T9999")).setup().get();
        AppTestSupport.idleUntil(tip::isFinishing, 10000);
    }

    @Test
    public void kakaoShareIsCountedAndSent() {
        NewTipActivity tip = open("T0003");
        // The share goes out as ACTION_SEND with the theme title and invitation line, and the
        // backend's share_cnt for T0003 becomes "9".
        page(tip, 0).findViewById(R.id.btnShareKaKao).performClick();
        Intent sent = shadowOf(tip).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("시청 직장인 점심 맛집\n핫플레이스에서 확인해보세요!"));
        AppTestSupport.idleUntil(() -> "9".equals(stored("T0003", "share_cnt")), 10000);
    }

    @Test
    public void facebookFeedShareIsCounted() {
        NewTipActivity tip = open("T0003");
        page(tip, 0).findViewById(R.id.btnShareFacebook).performClick();
        // Sharing first asks for a Facebook login; answering it with an id and name opens the feed
        // dialog, whose first Button posts.
        ShadowActivity.IntentForResult login = shadowOf(tip).getNextStartedActivityForResult();
        assertEquals(Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE, login.requestCode);
        shadowOf(tip).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("id", "fb-1").putExtra("name", "하나"));
        Dialog feed = ShadowDialog.getLatestDialog();
        findButton(feed.getWindow().getDecorView()).performClick();
        AppTestSupport.idleUntil(() -> "9".equals(stored("T0003", "share_cnt")), 10000);
    }

    /**
     * Depth-first search for the first Button in the tree; null when there is none.
     */
    static Button findButton(View v) {
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        return null;
    }

    @Test
    public void shopListCardOpensTheShop() {
        NewTipActivity tip = open("T0003");
        page(tip, 0).findViewById(R.id.btnShopList).performClick();
        Intent list = shadowOf(tip).getNextStartedActivity();
        SpecialMercListActivity shops = Robolectric.buildActivity(SpecialMercListActivity.class, list).setup().get();
        // The list screen shows a total of "3"; pager pages are found by their position tag, so
        // tag 0 is the first card.
        assertEquals("3", ((TextView) shops.findViewById(R.id.tvTotal)).getText().toString());
        AppTestSupport.idleUntil(() -> tick() && shops.viewPager.findViewWithTag(0) != null, 10000);
        shops.viewPager.findViewWithTag(0).findViewById(R.id.imgContents).performClick();
        Intent detail = shadowOf(shops).getNextStartedActivityForResult().intent;
        assertEquals(HotDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("M0001", detail.getStringExtra("intent_extra_store_id"));
    }

    @Test
    public void commentIsWrittenAndDeletedByItsWriter() {
        // Logging in first makes the new comment this user's own, so it gets a delete control.
        login();
        NewTipActivity tip = open("T0003");
        page(tip, 0).findViewById(R.id.btnGoComment).performClick();
        View comments = page(tip, 4);
        NewTipFragment fragment = (NewTipFragment) tip.pagerAdapter.getCurrentFragment(4);
        assertEquals(1, fragment.commentAdapter.getCount());

        ((EditText) comments.findViewById(R.id.etComment)).setText("저도 가봤어요 & 추천!");
        comments.findViewById(R.id.ivConfirm).performClick();
        AppTestSupport.idleUntil(() -> fragment.commentAdapter.getCount() == 2, 10000);
        assertEquals("댓글이 등록되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("저도 가봤어요 & 추천!", TestBackend.Store.str(backend.store.list("theme_comments").get(1), "comment_msg"));

        ListView list = fragment.pullListView.getRefreshableView();
        // Rows are built straight from the adapter: row 0 is the new comment and row 1 the earlier
        // one by someone else, whose delete button is GONE.
        View mine = fragment.commentAdapter.getView(0, null, list);
        View others = fragment.commentAdapter.getView(1, null, list);
        assertEquals(View.GONE, others.findViewById(R.id.btnDelete).getVisibility());
        mine.findViewById(R.id.linearDateDelete).performClick();
        // Confirming removes the comment from both the adapter and the backend, leaving one in
        // each.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnYes).performClick();
        AppTestSupport.idleUntil(() -> fragment.commentAdapter.getCount() == 1, 10000);
        assertEquals(1, backend.store.list("theme_comments").size());
    }

    @Test
    public void commentNeedsLogin() {
        NewTipActivity tip = open("T0003");
        View comments = page(tip, 4);
        ((EditText) comments.findViewById(R.id.etComment)).setText("안녕하세요");
        // Without a login the toast appears at once and the backend still holds its single
        // comment.
        comments.findViewById(R.id.ivConfirm).performClick();
        assertEquals("로그인이 필요합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store.list("theme_comments").size());
    }

    @Test
    public void relatedThemeWithoutImagesOpensItsContentAndShops() {
        NewTipActivity tip = open("T0003");
        page(tip, 4);
        NewTipFragment fragment = (NewTipFragment) tip.pagerAdapter.getCurrentFragment(4);
        ((ViewGroup) fragment.themeLayout.getChildAt(1)).getChildAt(0).performClick();
        Intent related = shadowOf(tip).getNextStartedActivity();
        assertEquals(DetailSpecialContentsActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("T0004", related.getStringExtra("theme_id"));
        assertTrue(tip.isFinishing());

        DetailSpecialContentsActivity detail = Robolectric.buildActivity(DetailSpecialContentsActivity.class, related).setup().get();
        // content stays null until the theme's text arrives, so the wait polls for it.
        AppTestSupport.idleUntil(() -> detail.content != null, 10000);
        assertTrue(detail.content.contains("을지로 노포 이야기"));
        detail.findViewById(R.id.ivMercList).performClick();
        Intent shops = shadowOf(detail).getNextStartedActivity();
        assertEquals(SpecialMercListActivity.class.getName(), shops.getComponent().getClassName());
        assertEquals(1, ((java.util.List<?>) shops.getSerializableExtra("merc_list")).size());
    }
}
