/*
 * Checks under Robolectric that NetworkConnectivityMonitor, once started, passes each change of
 * connection state to its callback, and passes nothing once stopped. setConnected swaps the shadow
 * ConnectivityManager's active network, broadcasts CONNECTIVITY_ACTION and drains the main looper,
 * so the monitor has reacted before each assertion.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectivityMonitorTest {

    @Test
    public void reportsEachFlipOfTheConnectionWhileStarted() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<Boolean> changes = new ArrayList<>();
        NetworkConnectivityMonitor monitor = new NetworkConnectivityMonitor(app, changes::add);
        monitor.onStart();

        setConnected(cm, false);
        // The second disconnect repeats the current state and adds nothing, so these three
        // broadcasts yield exactly [false, true].
        setConnected(cm, false);
        setConnected(cm, true);
        assertEquals(List.of(false, true), changes);

        monitor.onStop();
        // After onStop a real flip happens, yet the list must stay at two entries.
        setConnected(cm, false);
        assertEquals(2, changes.size());
    }

    private static void setConnected(ConnectivityManager cm, boolean connected) {
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper; idling it runs the receiver now instead of
        // after the assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
