/*
 * Worker thread that runs one background scan pass for BackgroundScanActivity while holding the
 * static scanLock and raising the CommonUtil running flags. It applies the saved or default config
 * to the helper, optionally evaluates the two checks and clears the list database, sends device
 * info when both flags end up set, and may pause a second after posting message 12. Depending on
 * Global.bBackgroundScan it then runs verify and performScan either once or as a two-pass sequence
 * that can finish the activity with result 1000. The early returns and the normal end all reset
 * the three flags, release the lock and clear the running flags, and only the normal end calls
 * finishScan.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.StringLookup;
import com.codec.runtime.strings.StringDecoder;
import com.solrelia.smartmedic.VLog;

@SuppressWarnings("all")
public final class BackgroundScanThread extends Thread {
    public final BackgroundScanActivity activity;

    //constructor
    public BackgroundScanThread(final BackgroundScanActivity activity) {
        this.activity = activity;
    }

    // 엔진 검사 실행(BackgroundScanActivity.performScan 이 부른다)
    public void startEngine() {
        if (BackgroundScanActivity.getEngine(activity) != null)
            BackgroundScanActivity.getEngine(activity).start();
    }

    //실행 부분
    @Override
    public void run() {
        // The three flags are cleared before the lock is taken, so every pass starts with nothing
        // flagged.
        BackgroundScanActivity.setVListCleared(activity, false);
        BackgroundScanActivity.setFirstFlagged(activity, false);
        BackgroundScanActivity.setSecondFlagged(activity, false);

        // Held for the whole run; another thread taking the same lock waits here until this pass
        // unlocks it.
        BackgroundScanActivity.scanLock.lock();

        CommonUtil.isRun = true;
        CommonUtil.isRunFromBackgroundScanActivity = true;

        // A saved config takes precedence, and the default is used when none was saved.
        if (BackgroundScanActivity.getSavedConfig(activity) != null)
            BackgroundScanActivity.getHelper(activity).setConfig(BackgroundScanActivity.getSavedConfig(activity));
        else
            BackgroundScanActivity.getHelper(activity).setConfig(BackgroundScanActivity.getDefaultConfig(activity));

        if (BackgroundScanActivity.isFirstCheckEnabled(activity) || BackgroundScanActivity.isSecondCheckEnabled(activity)) {
            try {
                // Readiness is read before release is called, while the isDone and isComplete
                // calls below happen after release.
                final boolean check = BackgroundScanActivity.getHelper(activity).isReady();

                BackgroundScanActivity.getHelper(activity).release();

                if (check) {
                    // Each flag needs check to be true, its check to be enabled and the helper to
                    // report that step as not done (isDone for the first, isComplete for the
                    // second).
                    if (BackgroundScanActivity.isFirstCheckEnabled(activity) && !BackgroundScanActivity.getHelper(activity).isDone())
                        BackgroundScanActivity.setFirstFlagged(activity, true);
                    if (check && BackgroundScanActivity.isSecondCheckEnabled(activity) && !BackgroundScanActivity.getHelper(activity).isComplete())
                        BackgroundScanActivity.setSecondFlagged(activity, true);
                }
                // The list database is cleared whenever either reset is requested, even when check
                // was false.
                if (BackgroundScanActivity.isFirstResetRequested(activity) || BackgroundScanActivity.isSecondResetRequested(activity)) {
                    BackgroundScanActivity.setVListCleared(activity, true);
                    BackgroundScanActivity.getVListDb().deleteVList();
                }
            } catch (Exception e) {
                // Any failure in this block is only printed, and the scan continues with the flags
                // as they stood at that point.
                e.printStackTrace();
            }
        }

        // Device info is sent only when both flags ended up set.
        if (BackgroundScanActivity.isSecondFlagged(activity) && BackgroundScanActivity.isFirstFlagged(activity))
            CommonUtil.sendDeviceInfo(activity.getApplicationContext(), BackgroundScanActivity.getDeviceInfo(activity));

        if (BackgroundScanActivity.needsDelay(activity)) {
            // Message 12 is posted before a one-second sleep; an interrupt is only printed and the
            // scan goes on.
            BackgroundScanActivity.getHandler(activity).sendEmptyMessage(12);

            try {
                sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        VLog.anyValidIdentifierName(BackgroundScanActivity.getTag(), StringLookup.lookup(""));

        // Mode 0 runs a single verify and scan; any other value runs the longer sequence in the
        // else branch.
        if (Global.bBackgroundScan == 0) {
            try {
                BackgroundScanActivity.verify(activity, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean result = BackgroundScanActivity.performScan(activity, false);

            VLog.anyValidIdentifierName(BackgroundScanActivity.getTag(), StringDecoder.decode("") + result);

            if (result) {
                VLog.anyValidIdentifierName(BackgroundScanActivity.getTag(), StringLookup.lookup(""));
            } else {
                // A failed scan leaves here without calling finishScan, undoing the same state
                // that the normal end undoes.
                BackgroundScanActivity.setVListCleared(activity, false);
                BackgroundScanActivity.setFirstFlagged(activity, false);
                BackgroundScanActivity.setSecondFlagged(activity, false);

                BackgroundScanActivity.scanLock.unlock();

                CommonUtil.isRunFromBackgroundScanActivity = false;
                CommonUtil.isRun = false;

                return;
            }
        } else {
            // With finishOnSuccess set, the activity is finished before any scan runs, yet this
            // thread keeps going.
            if (activity.finishOnSuccess) {
                activity.setResult(1000);
                activity.finish();
            }

            // The first pass uses true; success finishes the activity but does not stop the
            // thread, which goes on to verify and a second pass.
            boolean result = BackgroundScanActivity.performScan(activity, true);

            VLog.anyValidIdentifierName(BackgroundScanActivity.getTag(), StringDecoder.decode("") + result);

            if (result) {
                activity.setResult(1000);
                activity.finish();
            }

            try {
                BackgroundScanActivity.verify(activity, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The second pass uses false, and its failure takes the same early return as mode 0.
            result = BackgroundScanActivity.performScan(activity, false);

            VLog.anyValidIdentifierName(BackgroundScanActivity.getTag(), StringLookup.lookup("") + result);

            if (result) {
                activity.setResult(1000);
                activity.finish();
            } else {
                BackgroundScanActivity.setVListCleared(activity, false);
                BackgroundScanActivity.setFirstFlagged(activity, false);
                BackgroundScanActivity.setSecondFlagged(activity, false);

                BackgroundScanActivity.scanLock.unlock();

                CommonUtil.isRunFromBackgroundScanActivity = false;
                CommonUtil.isRun = false;

                return;
            }

            try {
                // Reached only after the second pass succeeded, so verify(false) runs after the
                // activity has already been told to finish.
                BackgroundScanActivity.verify(activity, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        VLog.anyValidIdentifierName(BackgroundScanActivity.getTag(), StringDecoder.decode(""));

        BackgroundScanActivity.setVListCleared(activity, false);
        BackgroundScanActivity.setFirstFlagged(activity, false);
        BackgroundScanActivity.setSecondFlagged(activity, false);

        // finishScan runs before the lock is released, so no other pass can start while it works.
        BackgroundScanActivity.finishScan(activity);

        VLog.anyValidIdentifierName(BackgroundScanActivity.getTag(), StringLookup.lookup(""));

        BackgroundScanActivity.scanLock.unlock();

        CommonUtil.isRunFromBackgroundScanActivity = false;
        CommonUtil.isRun = false;

        VLog.anyValidIdentifierName(BackgroundScanActivity.getTag(), StringDecoder.decode(""));
    }
}
