/*
 * Exercises HotMain's content tab (theme list, monthly hot places, video list), the attendance tab
 * and the notices on the my-page tab with Robolectric against a test backend. setUp starts the
 * backend, fetches the theme list through SydelixGlobal's request path and stores it there, then
 * builds HotMain. Tests click the bottom tab buttons and use idleUntil to wait for views and data.
 * Activities that a click only records as started intents are then built by hand from those
 * intents. waitRows moves the main looper clock in 50 ms steps until a RecyclerView has the
 * expected count and its first row is laid out.
 */
package kr.zendero.sydelix.renewal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import kr.zendero.sydelix.AppTestSupport;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.activity.NewTipActivity;
import kr.zendero.sydelix.item.SpecialThemeListItems;
import kr.zendero.sydelix.item.YoutubeListItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.renewal.activity.HotMainEditor_2_monthly;
import kr.zendero.sydelix.renewal.activity.HotMainEditor_2_play;
import kr.zendero.sydelix.renewal.activity.HotMyPagePop;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.HPVAttendCalendar;
import kr.zendero.sydelix.renewal.ui.HPVMonthlyView;
import kr.zendero.sydelix.renewal.ui.calendar.views.CalendarDayView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.TestBackend;

/** Tab 1 (themes, monthly hot places, play list), tab 3 (attendance check) and the notices of tab 4. */
@RunWith(RobolectricTestRunner.class)
public class ContentTabsTest {

    /**
     * Started before anything else in setUp and stopped in tearDown. Its store's lists are checked
     * for attendance records.
     */
    TestBackend backend;
    /**
     * A fresh HotMain is built for each test, only after the theme list is stored globally.
     */
    HotMain main;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // IntroActivity's step: the theme list is fetched and kept in SydelixGlobal.
        AtomicReference<Object> list = new AtomicReference<>();
        // The anonymous listener puts either the parsed list or the VolleyError into the same
        // reference, so the wait below ends on either outcome.
        SydelixGlobal.getInstance().sendRequest("https://sydelix.example/api/inf/theme/themeList", new HashMap<>(), new OnRequestListener() {
            public void sendRequest(String url, Class c) {
            }

            public void onReceiveResponse(String url, JSONObject json, Object o) {
                list.set(o);
            }

            public void onReceiveError(String url, com.android.volley.VolleyError e) {
                list.set(e);
            }
        }, SpecialThemeListItems.class);
        AppTestSupport.idleUntil(() -> list.get() != null, 10000);
        // If an error came back, this cast throws ClassCastException and setUp fails before any
        // test runs.
        SydelixGlobal.getInstance().setThemeList((SpecialThemeListItems) list.get());
        main = Robolectric.buildActivity(HotMain.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Unlike a bare call, this fails the test at once if the sign-in does not succeed.
     */
    void login() {
        assertTrue(AppTestSupport.login("user@example.com", "test1234!"));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper by 50 ms of clock time and always returns true, so it can lead an
     * && chain inside idleUntil and run on each poll.
     */
    static boolean tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    /** Also lets the clock run, so the list's next layout frame comes. */
    static void waitRows(RecyclerView list, int count) {
        // An empty list has no position 0, so a count of 0 skips the holder check.
        AppTestSupport.idleUntil(() -> tick() && list.getAdapter().getItemCount() == count
                && (count == 0 || list.findViewHolderForAdapterPosition(0) != null), 10000);
    }

    @Test
    public void tabOneListsThemesAndOpensOne() {
        // Button ids count from 1: tab2 is tab 1 of the class comment, tab4 is tab 3 and tab5 is
        // tab 4.
        main.findViewById(R.id.tab2).performClick();
        AppTestSupport.idleUntil(() -> main.findViewById(R.id.recyclerEditor) != null, 10000);
        RecyclerView themes = main.findViewById(R.id.recyclerEditor);
        // The first theme row carries theme id T0003 into NewTipActivity.
        waitRows(themes, 3);
        themes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent tip = shadowOf(main).getNextStartedActivity();
        assertEquals(NewTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("T0003", tip.getStringExtra("theme_id"));
    }

    @Test
    public void monthlyHotPlacesPageThroughMonthsAndOpenAShop() {
        main.findViewById(R.id.tab2).performClick();
        AppTestSupport.idleUntil(() -> main.findViewById(R.id.btnMonthly) != null, 10000);
        main.findViewById(R.id.btnMonthly).performClick();
        // Robolectric only records the started intent, so the monthly activity is built from it
        // directly.
        HotMainEditor_2_monthly monthly = Robolectric.buildActivity(HotMainEditor_2_monthly.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView places = monthly.findViewById(R.id.recyclerMonthly);
        AppTestSupport.idleUntil(() -> "이달의 핫플: 시청 점심".equals(text(monthly, R.id.tvTitle)), 10000);
        waitRows(places, 3);
        // On the current month the next button is not clickable. Going back one month makes it
        // clickable again.
        assertFalse(monthly.findViewById(R.id.btnNext).isClickable());

        monthly.findViewById(R.id.btnPre).performClick();
        AppTestSupport.idleUntil(() -> "지난달 핫플: 을지로 저녁".equals(text(monthly, R.id.tvTitle)), 10000);
        waitRows(places, 2);
        assertTrue(monthly.findViewById(R.id.btnNext).isClickable());
        monthly.findViewById(R.id.btnPre).performClick();
        AppTestSupport.idleUntil(() -> "두 달 전 핫플: 홍대 카페".equals(text(monthly, R.id.tvTitle)), 10000);
        // After two steps back the oldest month is reached and the previous button stops being
        // clickable.
        assertFalse("the oldest month stops the previous button", monthly.findViewById(R.id.btnPre).isClickable());
        monthly.findViewById(R.id.btnNext).performClick();
        AppTestSupport.idleUntil(() -> "지난달 핫플: 을지로 저녁".equals(text(monthly, R.id.tvTitle)), 10000);

        waitRows(places, 2);
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail is started for a result. Its store id extra equals merc_mid of the adapter's
        // first item.
        Intent detail = shadowOf(monthly).getNextStartedActivityForResult().intent;
        assertEquals(HotDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(((kr.zendero.sydelix.renewal.adapter.RecyclerAdapterMonthly) places.getAdapter()).getItem(0).getMerc_mid(),
                detail.getStringExtra("intent_extra_store_id"));
    }

    @Test
    public void monthWithoutPlacesSaysSo() {
        HotMainEditor_2_monthly monthly = Robolectric.buildActivity(HotMainEditor_2_monthly.class).setup().get();
        HPVMonthlyView view = monthly.findViewById(R.id.hpvMonthly);
        // Waits until the first load has filled monthlyItem before a second request is sent.
        AppTestSupport.idleUntil(() -> view.monthlyItem != null, 10000);
        // yyyyMM for a month with no places, so the title switches to the no-information text.
        view.month = "199001";
        view.sendRequest("https://api.example/api/inf/theme/monthlyPlace", kr.zendero.sydelix.item.MonthlyItem.class);
        AppTestSupport.idleUntil(() -> "해당월에 대한 정보가 없습니다.".equals(text(monthly, R.id.tvTitle)), 10000);
    }

    @Test
    public void playListOpensTheVideo() {
        main.findViewById(R.id.tab2).performClick();
        AppTestSupport.idleUntil(() -> main.findViewById(R.id.btnPlay) != null, 10000);
        main.findViewById(R.id.btnPlay).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HotMainEditor_2_play.class.getName(), intent.getComponent().getClassName());
        // The two-item video list is added under LIST to the recorded intent before the play
        // screen is built from it.
        ArrayList<YoutubeListItem> videos = new ArrayList<>();
        videos.add(new YoutubeListItem("1", "abcDEF12345"));
        videos.add(new YoutubeListItem("2", "xyz98765432"));
        intent.putExtra("LIST", videos);
        HotMainEditor_2_play play = Robolectric.buildActivity(HotMainEditor_2_play.class, intent).setup().get();
        RecyclerView list = play.findViewById(R.id.recyclerView);
        waitRows(list, 2);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent video = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // Clicking row 1 opens ACTION_VIEW on the watch page for the second item's video id.
        assertEquals("https://www.youtube.com/watch?v=xyz98765432", video.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void tabThreeShowsTheBannerAndChecksInOncePerDay() {
        login();
        main.findViewById(R.id.tab4).performClick();
        // The counter view is present only once the attendance tab is inflated. It starts at "0"
        // for the signed-in account.
        AppTestSupport.idleUntil(() -> main.findViewById(R.id.tvAttendCnt) != null && "0".equals(text(main, R.id.tvAttendCnt)), 10000);
        // the event banner (Glide) as the backend served it
        AppTestSupport.idleUntilShows(main.findViewById(R.id.ivImage), backend.images.get("/upload/event/attend_a.jpg"));
        // Calendar cells are tagged with the date as yyyyMMdd, so today's cell is found by its
        // tag.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Characters 4 and 5 of yyyyMMdd are the two-digit month, with its leading zero.
        assertEquals(today.substring(4, 6) + "월 총 출석체크", text(main, R.id.tvMonthInfo));
        CalendarDayView cell = main.findViewById(R.id.calendarAttend).findViewWithTag(today);
        assertFalse(cell.isChecked());

        // 출석체크 stands below the loaded banner and above the bottom navigation
        View attend = AppTestSupport.shown(main.findViewById(R.id.btnAttend));
        int[] button = new int[2], navigation = new int[2];
        attend.getLocationInWindow(button);
        main.findViewById(R.id.tab1).getLocationInWindow(navigation);
        // The button's bottom edge (top plus height) must not pass the top of the bottom
        // navigation.
        assertTrue(button[1] + attend.getHeight() <= navigation[1]);
        attend.performClick();
        AppTestSupport.idleUntil(() -> "1".equals(text(main, R.id.tvAttendCnt)), 10000);
        cell = main.findViewById(R.id.calendarAttend).findViewWithTag(today);
        assertTrue(cell.isChecked());
        assertEquals(1, backend.store.list("attendances").size());

        // A second tap on the same day shows a dialog starting "오늘은 이미". The count stays 1 and no
        // second record is stored.
        main.findViewById(R.id.btnAttend).performClick();
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvContents) != null
                && ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvContents)).getText().toString().startsWith("오늘은 이미"), 10000);
        assertEquals("1", text(main, R.id.tvAttendCnt));
        assertEquals(1, backend.store.list("attendances").size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void calendarPutsEachDayUnderItsWeekday() {
        login();
        main.findViewById(R.id.tab4).performClick();
        // The loop needs real positions, so it waits until the grid has been laid out with a width
        // above zero.
        AppTestSupport.idleUntil(() -> tick() && main.findViewById(R.id.calendarAttend) != null
                && ((HPVAttendCalendar) main.findViewById(R.id.calendarAttend)).calendarGrid != null
                && ((HPVAttendCalendar) main.findViewById(R.id.calendarAttend)).calendarGrid.getWidth() > 0, 10000);
        HPVAttendCalendar calendar = main.findViewById(R.id.calendarAttend);
        Calendar day = Calendar.getInstance();
        for (int d = 1; d <= day.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            View cell = calendar.calendarGrid.findViewWithTag(new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday (4) maps to
            // header child 3.
            View weekday = calendar.daysLayout.getChildAt(day.get(Calendar.DAY_OF_WEEK) - 1);
            int[] cellAt = new int[2];
            int[] weekdayAt = new int[2];
            cell.getLocationInWindow(cellAt);
            weekday.getLocationInWindow(weekdayAt);
            // The cell's horizontal centre must fall inside its header column's span, [left, left
            // + width).
            int centre = cellAt[0] + cell.getWidth() / 2;
            assertTrue(d + "일 under " + ((TextView) weekday).getText(), centre >= weekdayAt[0] && centre < weekdayAt[0] + weekday.getWidth());
        }
    }

    @Test
    public void noticesExpandIntoTheirContent() {
        login();
        main.findViewById(R.id.tab5).performClick();
        AppTestSupport.idleUntil(() -> main.findViewById(R.id.btnNotice) != null, 10000);
        main.findViewById(R.id.btnNotice).performClick();
        HotMyPagePop pop = Robolectric.buildActivity(HotMyPagePop.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = pop.findViewById(R.id.recyclerView);
        // Two notices are listed while all of them are collapsed.
        waitRows(list, 2);
        assertEquals("연말 이벤트 안내", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString());

        // Tapping a notice expands it by inserting a content row at position 1, which raises the
        // count to 3.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitRows(list, 3);
        assertEquals("연말까지 출석체크 이벤트가 진행됩니다.",
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvContent)).getText().toString());
        // The image in the expanded content opens the detail for shop M0001.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivImage).performClick();
        Intent detail = shadowOf(pop).getNextStartedActivity();
        assertEquals(HotDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("M0001", detail.getStringExtra("intent_extra_store_id"));

        // Tapping the title again collapses it, back to two rows.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitRows(list, 2);
    }
}
