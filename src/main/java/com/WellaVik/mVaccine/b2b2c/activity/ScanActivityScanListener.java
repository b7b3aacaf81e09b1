/*
 * Receives callbacks from the scanning library and turns them into state changes on a
 * ScanActivity, reached through its static accessors, followed by messages to the activity's
 * handler. An error resets the counters and the current result. Each found non-system app with a
 * threat goes into the VList database and the found map. Each device result over the time
 * threshold is added to the result list and written to a file. The finish callback decides whether
 * to post message 97 and then releases the scanner. Because onScanFinished reads lastResult, it
 * expects onScanError to have set it first.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.SecondStringDecoder;
import com.WellaVik.mVaccine.b2b2c.util.StringLookup;
import com.solrelia.smartmedic.OnScanListener;
import com.solrelia.smartmedic.VLog;

import java.util.ArrayList;
import java.util.HashMap;

public final class ScanActivityScanListener implements OnScanListener {
    /**
     * Written only by onScanError and read in onScanFinished.
     */
    public String lastResult;
    public final ScanActivity activity;

    public ScanActivityScanListener(final ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanError(final String result, final int errorCode) {
        if (Global.debug) {
            ScanActivity.getTag();
            new StringBuilder().append(StringLookup.lookup("")).append(result).append(SecondStringDecoder.reveal("")).append(errorCode).append(StringLookup.lookup("")).toString();
        }

        // Marks the activity as loading and clears any retry flag set earlier, for example by the
        // retry listener.
        ScanActivity.setLoading(activity, true);
        ScanActivity.setRetry(activity, false);
        lastResult = result;
        ScanActivity.setErrorCode(activity, errorCode);

        // Zeroes the counter, position and total, and drops the current scan result before any
        // message is posted.
        ScanActivity.setCounter(activity, 0);
        ScanActivity.setPosition(activity, 0);
        ScanActivity.setTotal(activity, 0);
        ScanActivity.setScanResult(activity, null);

        // A matching result starts fresh item and found-app collections before message 0 is
        // posted.
        if (result.equals("")) {
            ScanActivity.setItems(activity, new ArrayList());
            ScanActivity.setFoundMap(activity, new HashMap());

            activity.handler.sendEmptyMessage(0);
        } else if (result.equals("")) {
            if (ScanActivity.getResultList(activity) == null)
                ScanActivity.setItems(activity, new ArrayList());
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onAppFound(final String packageName, String threat) {
        // The package is shown as the current target and the UI refreshed before the system-app
        // check, so system apps still appear as progress.
        ScanActivity.setScanResult(activity, packageName);
        ScanActivity.refreshUi(activity);

        // System apps are not recorded and post no message.
        if (!CommonUtil.isSystemApp(activity.getApplicationContext().getPackageManager(), packageName)) {
            // Returns without posting when both the package and the threat are null.
            if (packageName == null && threat == null)
                return;

            VLog.anyValidIdentifierName(ScanActivity.getTag(), SecondStringDecoder.reveal("") + packageName + StringLookup.lookup("") + threat + SecondStringDecoder.reveal(""));

            // Only a threat of at least one character records the app. Message 0 is posted either
            // way.
            if (threat.length() > 0) {
                ScanActivity.prepareResults(activity);

                // When the threat contains a looked-up marker, stripPrefix runs and a decoded
                // string is removed from the threat before it is stored.
                if (threat.contains(StringLookup.lookup(""))) {
                    ScanActivity.stripPrefix(activity);
                    threat = threat.replace(SecondStringDecoder.reveal(""), "");
                }

                // checkVList guards the insert, so a package already in the table is not inserted
                // a second time.
                if (!ScanActivity.getVListDb().checkVList(packageName))
                    ScanActivity.getVListDb().insertVList("", packageName, threat, StringLookup.lookup(""));

                // The map is created lazily and keyed by package name, so finding the same app
                // again only overwrites its entry.
                if (ScanActivity.getFoundMap(activity) == null)
                    ScanActivity.setFoundMap(activity, new HashMap());
                ScanActivity.getFoundMap(activity).put(packageName, packageName);
            }

            activity.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onDeviceScanned(final String result, final float timeMillis) {
        ScanActivity.setScanResult(activity, result);
        ScanActivity.refreshUi(activity);

        // Only times over 41.0 are kept: 41.0 is skipped and 41.5 is recorded.
        if (timeMillis > 41.0F) {
            ScanActivity.prepareResults(activity);

            // A result already in the found map is skipped, so something reported by onAppFound is
            // not listed again.
            if (ScanActivity.getFoundMap(activity) == null || !ScanActivity.getFoundMap(activity).containsKey(result)) {
                // Builds one row of four entries, with the time stored as text (for example 52.5
                // becomes "52.5"). The row goes through loadBaseInfo before it is appended.
                final HashMap map = new HashMap();
                map.put(SecondStringDecoder.reveal(""), "");
                map.put(StringLookup.lookup(""), result);
                map.put(SecondStringDecoder.reveal(""), String.valueOf(timeMillis));
                map.put(StringLookup.lookup(""), SecondStringDecoder.reveal(""));

                activity.loadBaseInfo(map);
                ScanActivity.getResultList(activity).add(map);

                // The whole result list is written to the activity's file after each addition,
                // with false as the last flag.
                CommonUtil.localMapWritetoFile(activity.getApplicationContext(), ScanActivity.getResultList(activity), ScanActivity.getFileName(activity), false);
            }
        }

        // Message 1 is posted on every call, whether or not a row was added.
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onScanFinished(final String packageName) {
        if (Global.debug) {
            ScanActivity.getTag();
            new StringBuilder().append(StringLookup.lookup("")).append(packageName).toString();
        }
        if (Global.debug) {
            ScanActivity.getTag();
            new StringBuilder().append(SecondStringDecoder.reveal("")).append(System.currentTimeMillis()).toString();
        }

        // Loading is cleared before the decision about message 97.
        ScanActivity.setLoading(activity, false);

        VLog.anyValidIdentifierName(ScanActivity.getTag(), StringLookup.lookup("") + ScanActivity.isStopRequested(activity) + SecondStringDecoder.reveal("") + lastResult);

        // Message 97 is posted only when no stop was requested and the lastResult check passes.
        // For one value of lastResult, that check also needs isResultHandled to be false.
        if (!ScanActivity.isStopRequested(activity)
                && (lastResult.equals("") ? !ScanActivity.isResultHandled(activity) : lastResult.equals("")))
            activity.handler.sendEmptyMessage(97);

        // The scanner is released on every finish, after any message has been posted.
        ScanActivity.getScanner(activity).release();
    }

    @Override
    public void onScanStateChanged(final boolean possible) {
        // The possible flag is not read; every state change posts message 2.
        activity.handler.sendEmptyMessage(2);
    }
}
