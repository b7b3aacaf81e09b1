/*
 * Turns the result broadcast that BackgroundScan sends into a VaccineResult and passes it to the
 * helper's listener, if one is set.
 */
package app.secure.mvaccine.fire.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendero.sydelix.securelib.mvaccine.MVaccineHelper;

/**
 * mVaccine 검사 결과 방송(<패키지>.mVaccine.FIRE)을 VaccineResult 로 바꿔 MVaccineHelper 의 listener 에 넘긴다.
 */
public class FireReceiver extends BroadcastReceiver {

    public final MVaccineHelper helper;

    public FireReceiver(MVaccineHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int resultCode = intent.getIntExtra("resultCode", 0);
        MVaccineHelper.VaccineResult result = new MVaccineHelper.VaccineResult();
        // A missing resultCode extra reads as 0; any code that the helper's resultOk rejects sets
        // the exit flag.
        result.isNeedExitApp = !helper.resultOk(resultCode);
        String virus = intent.getStringExtra("virusName");
        // A missing or empty virus name gives an empty message; otherwise the message reads
        // "package : virus".
        result.msg = virus == null || virus.length() == 0 ? "" : intent.getStringExtra("package") + " : " + virus;
        if (helper.resultListener != null) {
            helper.resultListener.onResultListener(result);
        }
    }
}
