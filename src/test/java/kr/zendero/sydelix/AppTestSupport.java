package kr.zendero.sydelix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kr.zendero.sydelix.item.SUserInfo;
import kr.zendero.sydelix.renewal.interfaces.OnTokenPublishListener;
import kr.zendero.sydelix.util.SessionManager;

import backend.TestBackend;

/**
 * Test helpers: the test backend on a free loopback port, pointed at by the "sydelix.server"
 * setting, and a wait that runs the main looper while Volley's threads talk to it.
 */
public class AppTestSupport {

    public static TestBackend startBackend() throws java.io.IOException {
        TestBackend backend = TestBackend.start(0);
        System.setProperty("sydelix.server", backend.url());
        return backend;
    }

    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits, letting the clock run for layout frames, until the view shows a bitmap whose centre has
     * the colour of the given image (a plain one: as the backend served it, or as uploaded), give or
     * take the rounding of Volley's RGB_565 decoding.
     */
    public static void idleUntilShows(ImageView view, byte[] image) {
        int colour = BitmapFactory.decodeByteArray(image, 0, image.length).getPixel(0, 0);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            for (int shift = 0; shift < 32; shift += 8) {
                if (Math.abs((pixel >>> shift & 0xFF) - (colour >>> shift & 0xFF)) > 8) return false;
            }
            return true;
        }, 15000);
    }

    /** A view the user can see and tap: shown, given room by its layout and lying wholly within its window. */
    public static View shown(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        if (!(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight())) {
            throw new AssertionError("not shown within the window: " + view);
        }
        return view;
    }

    /** A plain PNG image of one colour, as a user's picture. */
    public static byte[] png(int colour) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Logs in by e-mail and password through SessionManager's token grant; true when it was published. */
    public static boolean login(String email, String password) {
        SUserInfo info = new SUserInfo();
        info.setGrantType("password");
        info.setUserName(email);
        info.setPassword(password);
        info.setOauthType("0");
        info.setOauthKey("");
        AtomicReference<Boolean> done = new AtomicReference<>();
        SessionManager.getInstance().publishAccessToken(info, new OnTokenPublishListener() {
            @Override
            public void onPublished(boolean isSuccess) {
                done.set(isSuccess);
            }

            @Override
            public void onError(Exception e) {
                done.set(false);
            }
        });
        idleUntil(() -> done.get() != null, 10000);
        return done.get();
    }
}
