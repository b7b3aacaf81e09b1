/*
 * Wraps the mVaccine security SDK behind a lazily created singleton. initSdk sets the site id and
 * license key and initializes SmartMedic once, and both rootingCheck and startVaccineForResult
 * call it first. startScaning registers one receiver for the app's own FIRE broadcast and one for
 * package install and change events, both on the Application; stopScaning unregisters them, so the
 * two calls must be paired. rootingCheck maps the SDK's code string to an exit flag and a Korean
 * message, resultOk interprets activity result codes, and doDestroy cancels two notification ids.
 */
package com.zendero.sydelix.securelib.mvaccine;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.WellaVik.mVaccine.b2b2c.activity.BackgroundScanActivity;
import com.WellaVik.mVaccine.b2b2c.receiver.ScanReceiver;
import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.zendero.sydelix.securelib.SLog;
import com.solrelia.smartmedic.SmartMedic;
import com.solrelia.smartmedic.core.Constants;

import app.secure.mvaccine.fire.receiver.FireReceiver;

public class MVaccineHelper {

    public static MVaccineHelper instance;

    /**
     * Set only after SmartMedic.init succeeds, so a failed init is tried again on the next initSdk
     * call.
     */
    public boolean initialized = false;

    // 패키지 설치/변경 감지 receiver
    public ScanReceiver scanReceiver = null;

    // 검사 결과(FIRE) 수신 receiver
    public BroadcastReceiver fireReceiver = null;

    /**
     * Assigned by startScaning and set back to null by stopScaning and doDestroy.
     */
    public IVaccineResultListener resultListener = null;

    public static class VaccineResult {
        /**
         * Stays false except when rootingCheck sees code "1".
         */
        public boolean isNeedExitApp = false;
        public String msg;
    }

    public static MVaccineHelper getInstance() {
        if (instance == null) {
            instance = new MVaccineHelper();
        }
        return instance;
    }

    public final void initSdk(Context ctx) {
        if (!initialized) {
            // WellaVik mVaccine SDK-B2B2C SiteID
            Constants.site_id = MVaccineConst.SITE_ID;
            // WellaVik mVaccine SDK-B2B2C LicenseKey
            Constants.license_key = MVaccineConst.LICENSE_KEY;

            try {
                SmartMedic.init(ctx);

                this.initialized = true;
            } catch (Exception e) {
                SLog.d("mVaccine", "init", e);
            }
        }
    }

    // 검사 결과 수신 receiver와 패키지 설치/변경 감지 receiver를 등록한다.
    public void startScaning(Activity act, IVaccineResultListener listener) {
        // The listener is replaced on every call, while the null checks below keep a repeated call
        // from registering a second receiver.
        resultListener = listener;
        if (fireReceiver == null) {
            IntentFilter filter = new IntentFilter();
            // The action is built from the app's package name, so a package com.example.app
            // listens for "com.example.app.mVaccine.FIRE".
            filter.addAction(act.getPackageName() + ".mVaccine.FIRE");
            fireReceiver = new FireReceiver(this);
            try {
                // Registering on the Application lets the receiver outlive the activity. On
                // failure the field is reset to null, so the next call tries again.
                act.getApplication().registerReceiver(fireReceiver, filter);
            } catch (Exception e) {
                fireReceiver = null;
            }
        }

        if (scanReceiver == null) {
            IntentFilter installFilter = new IntentFilter();
            installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            installFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
            installFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            installFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package broadcasts carry a package: data URI, and a filter with no data scheme would
            // not match them.
            installFilter.addDataScheme("package");

            try {
                scanReceiver = new ScanReceiver();
                act.getApplication().registerReceiver(scanReceiver, installFilter);
            } catch (Exception e) {
                scanReceiver = null;
            }
        }
    }

    // 등록한 receiver를 해제한다.
    public void stopScaning(Activity act) {
        resultListener = null;
        if (scanReceiver != null) {
            try {
                act.getApplication().unregisterReceiver(scanReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both fields are set to null even when unregistering threw, so the next startScaning
        // registers fresh receivers.
        scanReceiver = null;

        if (fireReceiver != null) {
            try {
                act.getApplication().unregisterReceiver(fireReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fireReceiver = null;
    }

    // WellaVik mVaccine 백그라운드 검사를 startActivityForResult 로 시작한다.
    public void startVaccineForResult(Activity act, int requestCode) {

        // Makes sure the SDK is initialized before its scan activity starts.
        initSdk(act);

        Intent i = new Intent(act, BackgroundScanActivity.class);
        i.putExtra("useBlackAppCheck", true); // BlackApp 검사 여부 옵션
        i.putExtra("scan_rooting", true); // true: 단말 루팅검사, false: 단말 루팅검사 하지 않음.
        i.putExtra("scan_package", true); // true: 패키지 검사, false: 패키지 검사 하지 않음.
        i.putExtra("useDualEngine", true);
        i.putExtra("backgroundScan", true);    // 백그라운드 검사 여부

        i.putExtra("rootingexitapp", true);

        i.putExtra("show_update", true); // 업데이트 안내 표시 여부
        i.putExtra("show_license", false); // 라이선스 안내 표시 여부
        i.putExtra("show_notify", true); // Notification 표시 여부
        i.putExtra("show_toast", false); // Toast 표시 여부
        i.putExtra("show_warning", true); // Warning Dialog 표시 여부
        i.putExtra("show_scan_ui", false); // 검사 UI 표시 여부
        i.putExtra("show_about", true); // mVaccine 정보 표시 여부
        i.putExtra("notifyAutoClear", false); // 노티피케이션 자동 해제 여부
        i.putExtra("notifyClearable", false); // 노티피케이션 삭제 가능 여부

        // The scan result comes back to the caller's onActivityResult with requestCode, where
        // resultOk can test the result code.
        act.startActivityForResult(i, requestCode);
    }

    // 루팅 여부를 검사하여 결과를 반환한다.
    public VaccineResult rootingCheck(Context context) {

        initSdk(context);

        VaccineResult result = new VaccineResult();

        // 결과 메시지
        String resultMsg = "";
        // pkg is passed to checkRooting, and its first slot is read afterwards as extra detail for
        // code "4".
        String[] pkg = new String[2];

        String strIsRooting = CommonUtil.checkRooting(context, true, pkg);
        String moreInfo = pkg[0];
        SLog.d("mVaccine ", "strIsRooting " + strIsRooting);

        // 1 : 루팅 단말, 2, 3 : 루팅 관련 앱 활동, 4 : 루팅 우회 앱, 6 : 무결성 검증 실패
        if (strIsRooting.equals("1")) {
            SLog.d("mVaccine", "Rooting OK !!");
            resultMsg = "루팅 단말 입니다.";
            result.isNeedExitApp = true;
        } else if (strIsRooting.equals("2") || strIsRooting.equals("3")) {
            SLog.d("mVaccine", "BlackApp Installed");
            resultMsg = "루팅 관련 앱 활동이 탐지되었습니다.";
        } else if (strIsRooting.equals("4")) {
            SLog.d("mVaccine", "BlackApp Installed");
            resultMsg = moreInfo + "루팅 우회 앱이 설치되어 있습니다.";
        } else if (strIsRooting.equals("6")) {
            SLog.d("mVaccine", "verify failed");
            resultMsg = "무결성 검증에 실패 하였습니다.";
        } else {
            SLog.d("mVaccine ", "No Rooting !!");
        }

        result.msg = resultMsg;
        return result;
    }


    public interface IVaccineResultListener {
        void onResultListener(MVaccineHelper.VaccineResult result);
    }

    public boolean resultOk(int resultCode) {
        SLog.d("mVaccine", "resultCode:" + resultCode);
        // Returns true for every code except 1200 and 1210, so 0 gives true and 1210 gives false.
        return ((resultCode != 1200) && (resultCode != 1210));
    }

    /**
     * Clears the listener and the two notifications but leaves the receivers registered; only
     * stopScaning unregisters them.
     */
    public void doDestroy(Context ctx) {
        resultListener = null;
        NotificationManager mNotificationManager = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.cancel(MVaccineConst.MESSAGE_ID);
        mNotificationManager.cancel(MVaccineConst.MESSAGE_ID1);
    }
}
