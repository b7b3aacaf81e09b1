package kr.zendero.sydelix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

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
}
