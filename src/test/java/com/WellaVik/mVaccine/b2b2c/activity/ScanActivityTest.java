/*
 * Drives three screens of the app-scanning module under Robolectric and checks the result code
 * each one finishes with. setUp points a system property at a native engine library found among
 * the test resources, then initializes the SDK, and fails early if the library is absent or did
 * not load. The tests cover a manual scan that flags an installed package and ends with 1200, a
 * rooted build that goes from BackgroundScanActivity through BgRtCheck to 1210, and closing an
 * empty result log with 1100.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.solrelia.smartmedic.core.SmartMedicJni;
import com.zendero.sydelix.securelib.mvaccine.MVaccineHelper;

import java.io.File;
import java.net.URL;

import kr.zendero.sydelix.AppTestSupport;
import kr.zendero.sydelix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBuild;

/** The mVaccine screens: the foreground scan, the root-check screen and the result log. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * The Robolectric application, used for SDK initialization and for the shadow package manager.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        // Looked up from the classpath root; null means the library is not among the test
        // resources.
        URL so = getClass().getResource("/libsmartmedic.so");
        assertTrue("SmartMedic stand-in engine not built", so != null);
        System.setProperty("smartmedic.lib", new File(so.toURI()).getPath());
        app = RuntimeEnvironment.getApplication();
        MVaccineHelper.getInstance().initSdk(app);
        assertTrue("SmartMedic stand-in engine not loaded", SmartMedicJni.loaded);
    }

    @Test
    public void scanButtonFindsTheFlaggedAppAndExitsWith1200() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.fakebank";
        // Adds the package to the shadow package manager, so the scan has this package name to
        // find.
        shadowOf(app.getPackageManager()).installPackage(pi);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();

        scan.findViewById(R.id.mv_scan_start).performClick();
        // Polls, up to the 10000 limit passed to idleUntil, until the activity reports its result
        // handled and the scan-running flag has been cleared.
        AppTestSupport.idleUntil(() -> ScanActivity.isResultHandled(scan) && !CommonUtil.isRunFromScanActivity, 10000);
        assertTrue(ScanActivity.getFoundMap(scan).containsKey("com.example.fakebank"));
        // Exactly one row is expected in the result file, matching the one flagged package.
        assertEquals(1, CommonUtil.localFileToMapList(ScanActivity.getFileName(scan)).size());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog button's work run before the result code is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1200, shadowOf(scan).getResultCode());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void rootedDeviceGoesThroughBgRtCheckAndEndsWith1210() {
        // "test-keys" is a build tag that root checks commonly treat as a sign of a rooted device.
        ShadowBuild.setTags("test-keys");
        Intent intent = new Intent(app, BackgroundScanActivity.class).putExtra("scan_rooting", true).putExtra("rootingexitapp", true);
        BackgroundScanActivity bg = Robolectric.buildActivity(BackgroundScanActivity.class, intent).setup().get();
        // Waits until the background activity has started an activity for result and
        // CommonUtil.isRun is false.
        AppTestSupport.idleUntil(() -> shadowOf(bg).peekNextStartedActivityForResult() != null && !CommonUtil.isRun, 10000);
        Intent rt = shadowOf(bg).getNextStartedActivityForResult().intent;
        assertEquals(BgRtCheck.class.getName(), rt.getComponent().getClassName());

        // Built from the exact intent the background activity started, so it receives the same
        // extras.
        BgRtCheck check = Robolectric.buildActivity(BgRtCheck.class, rt).setup().get();
        check.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1210, shadowOf(check).getResultCode());
        // Passes BgRtCheck's result back to the background activity, which must then finish with
        // the same 1210.
        shadowOf(bg).receiveResult(rt, 1210, null);
        assertEquals(1210, shadowOf(bg).getResultCode());
        assertTrue(bg.isFinishing());
    }

    @Test
    public void closingAnEmptyResultLogEndsWith1100() {
        ResultLogActivity log = Robolectric.buildActivity(ResultLogActivity.class).setup().get();
        // Closing opens a confirmation dialog; the result code is set only after its positive
        // button is pressed.
        log.findViewById(R.id.mv_result_close).performClick();
        ((AlertDialog) ResultLogActivity.getDialog(log)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1100, shadowOf(log).getResultCode());
    }
}
