/*
 * Checks that InstallReferrerReceiver_bk saves referrer query values to the "kr.zendero.sydelix"
 * preferences only when the referrer carries ad_no.
 */
package kr.zendero.sydelix.custom.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiver_bkTest {

    @Test
    public void keepsTheReferrerValuesOnlyWithAnAdNumber() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences pref = app.getSharedPreferences("kr.zendero.sydelix", Context.MODE_PRIVATE);
        InstallReferrerReceiver_bk receiver = new InstallReferrerReceiver_bk();

        // There is no ad_no here, so nothing is stored, not even uid_num.
        receiver.onReceive(app, new Intent().putExtra("referrer", "uid_num=7&g_no=2"));
        assertNull(pref.getString("uid_num", null));

        // The empty g_no value is not saved, and the bare "x" part, which has no "=", does not
        // stop uid_num and ad_no from being stored.
        receiver.onReceive(app, new Intent().putExtra("referrer", "uid_num=7&ad_no=31&g_no=&x"));
        assertEquals("7", pref.getString("uid_num", null));
        assertEquals("31", pref.getString("ad_no", null));
        assertNull(pref.getString("g_no", null));
    }
}
