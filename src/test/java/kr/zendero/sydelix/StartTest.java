/*
 * Runs the app's start on Robolectric with native graphics: a last known GPS fix is set,
 * IntroActivity is launched, and the test waits until it starts HotMain. HotMain is then built
 * from that intent, and its shop fragment's list is compared with the names the backend returns
 * when asked directly over HTTP with the same parameters. Once the first row's photo and the first
 * theme page show the backend's images, the visible text is printed and the window is drawn into
 * target/start.png.
 */
package kr.zendero.sydelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.zendero.sydelix.activity.IntroActivity;
import kr.zendero.sydelix.item.MainListItem;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentShop_2;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.TestBackend;

/**
 * The start: IntroActivity to HotMain's tab 0 holding the shops and images the backend sent. Also the README's
 * start command: it prints the text the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void introReachesHotMainWithTheBackendsShops() throws Exception {
        // A last known fix must exist before IntroActivity starts; its latitude comes back as
        // "37.5665" in prefLat.
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5665);
        here.setLongitude(126.978);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        Robolectric.buildActivity(IntroActivity.class).setup();
        // peek leaves the started intent queued so getNextStartedActivity can take it next.
        AppTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HotMain.class.getName(), next.getComponent().getClassName());
        // the position is kept though no address is found for it
        assertEquals("37.5665", new kr.zendero.sydelix.util.SecurePreferences(RuntimeEnvironment.getApplication()).getString("prefLat", ""));
        // By the time HotMain is started, SydelixGlobal's theme list must be filled; the theme
        // pager check below reads its first entry.
        assertFalse(SydelixGlobal.getInstance().getThemeList().getTheme_list().isEmpty());

        HotMain main = Robolectric.buildActivity(HotMain.class, next).setup().get();
        // If the tag doesn't match the one HotMain uses, shop is null and the wait below throws.
        HotMainFragmentShop_2 shop = (HotMainFragmentShop_2) main.getSupportFragmentManager().findFragmentByTag("[ HotMainFragmentShop_2 ]");
        AppTestSupport.idleUntil(() -> !shop.mercList.isEmpty(), 15000);

        List<String> shown = new ArrayList<>();
        for (MainListItem item : shop.mercList) shown.add(item.merc_nm);
        // The expected list comes from the backend itself for the parameters RequestOptionItem
        // holds, so both names and order must match.
        assertEquals(listMain(RequestOptionItem.getInstance().toParameter()), shown);

        // the first row's photo (Volley's ImageLoader) and the first theme page (Glide), as the backend served them
        AppTestSupport.idleUntil(() -> tick() && shop.mercRecyclerView.findViewHolderForAdapterPosition(0) != null, 10000);
        // The expected image is the one the backend keeps under the first row's merc_url.
        AppTestSupport.idleUntilShows(shop.mercRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivMerc),
                backend.images.get(shop.mercList.get(0).getMerc_url()));
        AppTestSupport.idleUntilShows(shop.themePager.findViewById(R.id.themeBg),
                backend.images.get(SydelixGlobal.getInstance().getThemeList().getTheme_list().get(0).getUrl()));

        StringBuilder text = new StringBuilder();
        collectText(main.getWindow().getDecorView(), text);
        System.out.println("HotMain shows:\n" + text);
        View decor = main.getWindow().getDecorView();
        // Math.max keeps createBitmap from getting a zero size, which it rejects, if the decor has
        // no layout size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist in the working directory, or FileOutputStream
        // throws.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static boolean tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    /** The shop names the backend answers for the same parameters, in its order. */
    List<String> listMain(Map<String, String> params) throws Exception {
        // Builds a form-encoded body from the map; a null value goes out empty, so {a=1, b=null}
        // gives "a=1&b=", in the map's iteration order.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        // setDoOutput makes this a POST straight to listMain, outside the app, so the expectation
        // doesn't depend on the app's own request code.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "/api/inf/listhead/listMain").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        List<String> names = new ArrayList<>();
        // Keeps the backend's row order, reading merc_nm from each element of merc_list.
        for (JsonElement row : JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("merc_list")) {
            names.add(row.getAsJsonObject().get("merc_nm").getAsString());
        }
        return names;
    }

    /**
     * Depth-first walk that skips every view that isn't VISIBLE together with its subtree, and
     * appends each non-empty TextView text, buttons and edit fields included, on its own line.
     */
    static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
