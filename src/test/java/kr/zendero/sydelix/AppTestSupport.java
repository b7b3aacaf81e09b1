package kr.zendero.sydelix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
