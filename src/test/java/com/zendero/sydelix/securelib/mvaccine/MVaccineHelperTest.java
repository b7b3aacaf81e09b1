/*
 * Tests MVaccineHelper and the scan screens it launches. setUp finds the engine library on the
 * test class path and passes its path in the smartmedic.lib property before initSdk on a fresh
 * singleton. The tests cover the result codes of the entry activity's background scan, a rescan
 * started by a package-added broadcast and passed to the listener, rootingCheck, and unpacking an
 * update archive.
 */
package com.zendero.sydelix.securelib.mvaccine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.WellaVik.mVaccine.b2b2c.activity.BackgroundScan;
import com.WellaVik.mVaccine.b2b2c.activity.BackgroundScanActivity;
import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.solrelia.smartmedic.core.SmartMedicJni;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kr.zendero.sydelix.AppTestSupport;
import kr.zendero.sydelix.ralvilio.activity.RalviLioEntryActivity;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBuild;

/** The payment entry's background scan, the FIRE result of a rescan, and the root check, on the stand-in engine. */
@RunWith(RobolectricTestRunner.class)
public class MVaccineHelperTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        // The build puts the stand-in engine (stubs/smartmedic) on the test class path.
        URL so = getClass().getResource("/libsmartmedic.so");
        assertTrue("SmartMedic stand-in engine not built", so != null);
        // The property is set before initSdk, which is then followed by a check that SmartMedicJni
        // reports the library as loaded.
        System.setProperty("smartmedic.lib", new File(so.toURI()).getPath());
        app = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance build a new helper for each test, with
        // receivers from earlier tests not carried over.
        MVaccineHelper.instance = null;
        MVaccineHelper.getInstance().initSdk(app);
        assertTrue("SmartMedic stand-in engine not loaded", SmartMedicJni.loaded);
    }

    void install(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /** Runs the entry to its background scan and returns the scan screen. */
    BackgroundScanActivity runEntryScan(RalviLioEntryActivity[] entry, Intent[] scanIntent) {
        // The entry is given a stored access token and the phone permissions before it is built;
        // the test then expects it to have started BackgroundScanActivity for a result.
        SessionManager.getInstance().getPreferences().edit().putString(SessionManager.KEY_ACCESS_TOKEN, "token").commit();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_NUMBERS);
        entry[0] = Robolectric.buildActivity(RalviLioEntryActivity.class).setup().get();
        scanIntent[0] = shadowOf(entry[0]).getNextStartedActivityForResult().intent;
        assertEquals(BackgroundScanActivity.class.getName(), scanIntent[0].getComponent().getClassName());
        // The scan screen is built from the entry's own intent. The entry and that intent are
        // returned through the one-element arrays so the caller can deliver the result back to the
        // entry.
        return Robolectric.buildActivity(BackgroundScanActivity.class, scanIntent[0]).setup().get();
    }

    @Test
    public void cleanDeviceGoesOnAndRegistersReceivers() {
        RalviLioEntryActivity[] entry = new RalviLioEntryActivity[1];
        Intent[] intent = new Intent[1];
        BackgroundScanActivity scan = runEntryScan(entry, intent);
        // Idles until the scan has finished and CommonUtil.isRun is false, waiting at most 10000
        // ms.
        AppTestSupport.idleUntil(() -> scan.isFinishing() && !CommonUtil.isRun, 10000);
        assertEquals(1000, shadowOf(scan).getResultCode());

        // Once the entry receives the scan's result, both receivers are registered and the entry
        // has not gone to HotMain.
        shadowOf(entry[0]).receiveResult(intent[0], shadowOf(scan).getResultCode(), null);
        assertNotNull(MVaccineHelper.getInstance().fireReceiver);
        assertNotNull(MVaccineHelper.getInstance().scanReceiver);
        Intent next = shadowOf(entry[0]).getNextStartedActivity();
        assertTrue(next == null || !HotMain.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void flaggedPackageStopsThePayment() {
        // The package is installed before the scan, and checkVList confirms it is in the scan's
        // list.
        install("com.example.fakebank");
        RalviLioEntryActivity[] entry = new RalviLioEntryActivity[1];
        Intent[] intent = new Intent[1];
        BackgroundScanActivity scan = runEntryScan(entry, intent);
        AppTestSupport.idleUntil(() -> BackgroundScanActivity.getDialog(scan) != null && !CommonUtil.isRun, 10000);
        assertTrue(BackgroundScanActivity.getVListDb().checkVList("com.example.fakebank"));
        ((AlertDialog) BackgroundScanActivity.getDialog(scan)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirming the dialog finishes the scan with 1210, and when the entry receives 1210 it
        // starts HotMain with KEY_IS_EXIT set.
        assertEquals(1210, shadowOf(scan).getResultCode());

        shadowOf(entry[0]).receiveResult(intent[0], 1210, null);
        Intent exit = shadowOf(entry[0]).getNextStartedActivity();
        assertEquals(HotMain.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("KEY_IS_EXIT", false));
    }

    @Test
    public void addedFlaggedPackageIsRescannedAndFiredToTheListener() {
        List<MVaccineHelper.VaccineResult> results = new ArrayList<>();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // startScaning registers both receivers and reports each result to results.
        MVaccineHelper.getInstance().startScaning(host, results::add);
        assertNotNull(MVaccineHelper.getInstance().fireReceiver);
        assertNotNull(MVaccineHelper.getInstance().scanReceiver);

        install("com.example.smsstealer");
        // A package-added broadcast for the new package makes the helper start BackgroundScan,
        // whose confirmed dialog ends with 1200.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.smsstealer")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent rescan = shadowOf(app).getNextStartedActivity();
        assertEquals(BackgroundScan.class.getName(), rescan.getComponent().getClassName());

        BackgroundScan scan = Robolectric.buildActivity(BackgroundScan.class, rescan).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1200, shadowOf(scan).getResultCode());
        assertEquals(1, results.size());
        // Exactly one result reaches the listener; it asks to exit the app and its message names
        // the package.
        assertTrue(results.get(0).isNeedExitApp);
        assertTrue(results.get(0).msg.contains("SmsStealer"));
        // stopScaning is called with the same host that started the scan.
        MVaccineHelper.getInstance().stopScaning(host);
    }

    @Test
    public void rootCheckAnswersFromTheDevice() {
        // On an untouched device the check does not ask to exit.
        assertFalse(MVaccineHelper.getInstance().rootingCheck(app).isNeedExitApp);

        // With this package installed the check still does not ask to exit, but its message begins
        // with the package name.
        install("com.devadvance.rootcloak2");
        MVaccineHelper.VaccineResult hiding = MVaccineHelper.getInstance().rootingCheck(app);
        assertFalse(hiding.isNeedExitApp);
        assertTrue(hiding.msg.startsWith("com.devadvance.rootcloak2"));

        // With the build tags set to "test-keys", the check asks to exit.
        ShadowBuild.setTags("test-keys");
        assertTrue(MVaccineHelper.getInstance().rootingCheck(app).isNeedExitApp);
    }

    @Test
    public void engineUpdateArchiveUnpacksFilesWithoutFolderEntries() throws Exception {
        // The archive is built in memory with one file entry under db/ and no folder entry, so
        // unzip has to create db itself.
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("db/map.txt"));
            out.write("engine map".getBytes("UTF-8"));
        }
        File dir = new File(app.getCacheDir(), "update");
        new com.solrelia.smartmedic.CompressionUtil().unzip(new java.io.ByteArrayInputStream(zip.toByteArray()), dir);
        assertEquals("engine map", new String(java.nio.file.Files.readAllBytes(new File(dir, "db/map.txt").toPath()), "UTF-8"));
    }
}
