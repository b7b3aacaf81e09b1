/*
 * Drives HotMain's shop tab under Robolectric against a local test backend and checks the listed
 * shops and the option values each screen leaves in RequestOptionItem. setUp installs a new Volley
 * queue whose event listener keeps the pending count, so settle can wait until every request the
 * app sent has finished and then drain the main looper; the click helper waits the same way.
 * Option searches take two steps: openOption launches HotRequestOption from the intent HotMain
 * started and remembers both, and returnFromOption must follow to hand the result back. Each test
 * starts its own backend, which tearDown stops.
 */
package kr.zendero.sydelix.renewal.fragment.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kr.zendero.sydelix.AppTestSupport;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.activity.MainMapFragmentActivity;
import kr.zendero.sydelix.item.MainListItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.renewal.activity.HotRequestOption;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/**
 * Tab 0 from HotMain against the test backend (default position 명동): browse, sort, radius, filter,
 * search by keyword and station, area, current location, map and detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {

    TestBackend backend;
    HotMain main;
    /**
     * Number of requests queued but not yet finished on the app's Volley queue; zero means nothing
     * is in flight.
     */
    final AtomicInteger pending = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test, so data changed by one test is not seen by the next.
        backend = AppTestSupport.startBackend();
        SydelixGlobal global = SydelixGlobal.getInstance();
        // The global queue is replaced before HotMain is built, so the requests the activity sends
        // on start already pass through the listener below.
        global.requestQueue = Volley.newRequestQueue(global);
        // QUEUED and FINISHED events arrive once per request, so the counter returns to zero when
        // every request has been answered.
        global.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.decrementAndGet();
        });
        // setup() runs create, start and resume, which send the first list request; settle waits
        // for its answer.
        main = Robolectric.buildActivity(HotMain.class).setup().get();
        settle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Waits until every request sent so far has been answered and handled. */
    void settle() {
        // The backend answers on other threads, so this polls for up to 10000 ms until the counter
        // reaches zero.
        AppTestSupport.idleUntil(() -> pending.get() == 0, 10000);
        // Responses are delivered through the main looper, and idling it runs those callbacks so
        // views and adapters hold the new data.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a view in HotMain and waits until every request the click caused has been answered.
     */
    void click(int id) {
        main.findViewById(id).performClick();
        settle();
    }

    /**
     * Shop names in adapter order, so sort tests can compare the whole sequence.
     */
    List<String> names() {
        List<String> names = new ArrayList<>();
        for (MainListItem item : shop().mercAdapter.mercList) names.add(item.getMerc_nm());
        return names;
    }

    HotMainFragmentShop_2 shop() {
        // The fragment is looked up by its tag on each call rather than kept, so a replaced
        // fragment is still found.
        return (HotMainFragmentShop_2) main.getSupportFragmentManager().findFragmentByTag(HotMainFragmentShop_2.TAG);
    }

    /** Starts the option screen the last click asked for, with its search fragment. */
    HotMainFragmentTwoOptionSearch_2 openOption(int buttonId) {
        // The click must start HotRequestOption for a result; if it starts nothing that way,
        // started is null and the next line throws.
        main.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The option screen is built from the exact intent HotMain sent, so it sees the same
        // extras and mode.
        option = Robolectric.buildActivity(HotRequestOption.class, started.intent).setup().get();
        optionIntent = started;
        settle();
        return (HotMainFragmentTwoOptionSearch_2) option.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * Shared between openOption and returnFromOption: the screen currently open and the start
     * record whose request code the result must match.
     */
    HotRequestOption option;
    ShadowActivity.IntentForResult optionIntent;

    /** Hands the option screen's result back to HotMain, as the system does when it finishes. */
    void returnFromOption() {
        // The option screen calls finish after setting its result; if it has not, there is no
        // result to return yet.
        assertTrue(option.isFinishing());
        // The original intent carries the request code, so HotMain's onActivityResult can tell
        // which option screen answered.
        shadowOf(main).receiveResult(optionIntent.intent, shadowOf(option).getResultCode(), shadowOf(option).getResultIntent());
        // HotMain sends a new list request after the result, and settle waits for its answer.
        settle();
    }

    @Test
    public void browsesByCategoryAndSubCategory() {
        // The default position gives two shops before any option changes.
        assertEquals("전체 2건", ((TextView) main.findViewById(R.id.tvTotalCnt)).getText().toString());
        assertEquals(Arrays.asList("명동 칼국수", "북창동 만리향"), names());

        click(R.id.bt_category);
        click(R.id.bt_cate_03);
        assertEquals("카페", ((Button) main.findViewById(R.id.bt_category)).getText().toString());
        assertEquals(Arrays.asList("시청앞 커피"), names());

        // Sub-category tabs are selected directly on the fragment's TabLayout; index 2 sets the
        // code the backend expects and yields no shops.
        shop().subCategoryTabs.getTabAt(2).select();
        settle();
        assertEquals("320", RequestOptionItem.getInstance().getBiz_med_cd());
        assertEquals("전체 0건", ((TextView) main.findViewById(R.id.tvTotalCnt)).getText().toString());

        // The category panel is still open, so another category button can be clicked without
        // reopening it.
        click(R.id.bt_cate_09);
        assertEquals("기타", ((Button) main.findViewById(R.id.bt_category)).getText().toString());
        assertEquals("830", RequestOptionItem.getInstance().getBiz_med_cd());
    }

    @Test
    public void radiusAppliesToTheNextRequestAndSortsByDistanceOrRating() {
        SeekBar seekBar = main.findViewById(R.id.sb_distance);
        // setProgress alone does not call onStopTrackingTouch, so the listener is invoked by hand
        // as a finished drag would.
        seekBar.setProgress(1000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("1000 m 이내", ((TextView) main.findViewById(R.id.tv_distance)).getText().toString());
        // Moving the radius only updates the label; nothing is sent and the list still holds the
        // earlier two shops.
        assertEquals(0, pending.get());
        assertEquals(2, names().size());

        // The sort request is the first to carry the 1000 m radius, so four shops come back,
        // ordered by distance.
        click(R.id.btnSortDistance);
        assertEquals(Arrays.asList("명동 칼국수", "북창동 만리향", "서소문 국밥", "무교동 낙지집"), names());

        // The same four shops ordered by rating instead of distance.
        click(R.id.btnSortStar);
        assertEquals(Arrays.asList("명동 칼국수", "무교동 낙지집", "북창동 만리향", "서소문 국밥"), names());
    }

    /** At 1080x1920 px, the screen the panel's pixel heights were set for: apply is tapped where it shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void filterPanelKeepsOnlyShopsShownOnTv() {
        click(R.id.bt_fllter_on);
        // Gives the filter panel 400 ms of looper time to open before an option is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        click(R.id.bt_opt_03);
        View apply = main.findViewById(R.id.bt_apply_filter);
        Rect shown = new Rect();
        Rect navigation = new Rect();
        // getGlobalVisibleRect returns false when no part of the button shows; equal heights below
        // prove no part is clipped.
        assertTrue(apply.getGlobalVisibleRect(shown));
        main.findViewById(R.id.navigation).getGlobalVisibleRect(navigation);
        assertEquals(apply.getHeight(), shown.height());
        // The button must sit above the bottom navigation, or a real tap would land on the
        // navigation bar.
        assertTrue(shown.bottom <= navigation.top);
        click(R.id.bt_apply_filter);

        // The option sets the service flag in RequestOptionItem, and the reloaded list keeps only
        // the matching shop.
        assertEquals("Y", RequestOptionItem.getInstance().getHotservice_yn());
        assertEquals(Arrays.asList("명동 칼국수"), names());
        assertEquals("전체 1건", ((TextView) main.findViewById(R.id.tvTotalCnt)).getText().toString());
    }

    @Test
    public void searchesByKeywordOverTheWholeCountry() {
        HotMainFragmentTwoOptionSearch_2 search = openOption(R.id.btnSearch);
        // distanceType2 switches the search to the whole country, which also changes the input
        // hint.
        search.rootView.findViewById(R.id.distanceType2).performClick();
        assertEquals(option.getString(R.string.activity_search_hint_for_2), search.searchInput.getHint().toString());
        search.searchInput.setText("맛있는녀석들");
        // OK with a valid keyword sets RESULT_OK and finishes the option screen.
        search.rootView.findViewById(R.id.btnOK).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(option).getResultCode());
        returnFromOption();
        assertEquals(Arrays.asList("무교동 낙지집"), names());
    }

    @Test
    public void shortSearchTextIsRefused() {
        HotMainFragmentTwoOptionSearch_2 search = openOption(R.id.btnSearch);
        // One character is below the two-character minimum.
        search.searchInput.setText("낙");
        search.rootView.findViewById(R.id.btnOK).performClick();

        assertEquals("검색어는 2글자 이상 입력해주세요.", ShadowToast.getTextOfLatestToast());
        // A refused search leaves the option screen open with no result.
        assertFalse(option.isFinishing());
    }

    @Test
    public void keywordSwitchSelectsTheKeywordType() {
        HotMainFragmentTwoOptionSearch_2 search = openOption(R.id.btnSearch);
        // Each click toggles the type code between 2 and 0.
        search.keywordSwitch.performClick();
        assertEquals("2", search.selectedTypeCode);
        search.keywordSwitch.performClick();
        assertEquals("0", search.selectedTypeCode);
    }

    @Test
    public void searchesBySubwayStationPickedFromTheStationList() {
        HotMainFragmentTwoOptionSearch_2 search = openOption(R.id.btnSearch);
        // distanceType3 switches to station search and fills the input's adapter with the
        // backend's seven stations.
        search.rootView.findViewById(R.id.distanceType3).performClick();
        assertEquals(7, search.searchInput.getAdapter().getCount());

        search.searchInput.setText("시청역(2호선)");
        // The adapter filters on a background thread, so this polls until only the one matching
        // station remains.
        AppTestSupport.idleUntil(() -> search.searchInput.getAdapter().getCount() == 1, 5000);
        // A new ListView given the input's adapter is passed as the parent, so the item listener
        // reads position 0, the single match.
        ListView dropDown = new ListView(option);
        dropDown.setAdapter(search.searchInput.getAdapter());
        search.searchInput.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        // Choosing a station stores its id in RequestOptionItem before OK is pressed.
        assertEquals("S0201", RequestOptionItem.getInstance().getStation_id());
        search.rootView.findViewById(R.id.btnOK).performClick();

        returnFromOption();
        assertEquals(Arrays.asList("무교동 낙지집"), names());
    }

    @Test
    public void choosesProvinceThenDistrict() {
        HotMainFragmentTwoOptionSearch_2 search = openOption(R.id.bt_Area);
        ListView provinces = search.rootView.findViewById(R.id.lvAreaSearch);
        // The backend returns one province; clicking it loads its districts into the second list.
        assertEquals(1, provinces.getAdapter().getCount());
        provinces.performItemClick(null, 0, 0);

        ListView districts = search.rootView.findViewById(R.id.lvAreaSearchDtl);
        assertEquals(3, districts.getAdapter().getCount());
        // The first district is picked, and its name becomes the area button's label after the
        // result returns.
        districts.performItemClick(null, 0, 0);

        returnFromOption();
        assertEquals("중구", ((Button) main.findViewById(R.id.bt_Area)).getText().toString());
        assertEquals(Arrays.asList("명동 칼국수", "무교동 낙지집", "북창동 만리향", "서소문 국밥"), names());
    }

    @Test
    public void searchesAroundTheCurrentLocation() {
        // Fine-location permission and a last known GPS fix let the option screen read a position
        // without waiting for an update.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5645);
        here.setLongitude(126.9760);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        HotMainFragmentTwoOptionSearch_2 search = openOption(R.id.bt_Area);
        search.myLocationView.performClick();
        // The location is read on the main looper, so it is idled before the result is handed
        // back.
        shadowOf(Looper.getMainLooper()).idle();

        returnFromOption();
        assertEquals("현재위치", ((Button) main.findViewById(R.id.bt_Area)).getText().toString());
        // Only the two shops near these coordinates fall within the search radius.
        assertEquals(Arrays.asList("북창동 만리향", "서소문 국밥"), names());
    }

    @Test
    public void mapShowsOneMarkerPerShop() throws Exception {
        click(R.id.bt_map);
        // The map opens with a plain start, not one for a result.
        android.content.Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MainMapFragmentActivity.class.getName(), started.getComponent().getClassName());

        MainMapFragmentActivity map = Robolectric.buildActivity(MainMapFragmentActivity.class, started).setup().get();
        // Gives the map 200 ms of looper time to get ready and place its markers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The map object's class keeps its markers in a private field named markers, which is read
        // by reflection.
        Field markers = map.googleMap.getClass().getDeclaredField("markers");
        markers.setAccessible(true);
        // Two markers, one for each shop in the default list.
        assertEquals(2, ((List<?>) markers.get(map.googleMap)).size());
    }

    @Test
    public void rowOpensDetailWithShopIdAndDistance() {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The RecyclerView has no parent layout pass here, so it is measured and laid out by hand
        // at 1080x1920 to create and bind row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(HotDetail.class.getName(), started.intent.getComponent().getClassName());
        // The first row's shop id and distance are sent as string extras.
        assertEquals("M0008", started.intent.getStringExtra("intent_extra_store_id"));
        assertEquals("291", started.intent.getStringExtra("intent_extra_distance"));
    }
}
