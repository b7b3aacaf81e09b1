/*
 * Reset button of the QR camera screen. A click posts a pay-code request with an empty JSON body,
 * with the screen receiving the reply. It then shows the code images, hides the button and
 * restarts the countdown.
 */
package app.listeners.ralvilio;

import android.view.View;

import org.json.JSONObject;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.ralvilio.activity.RalviLioQrCameraActivity;
import kr.zendero.sydelix.ralvilio.item.PPZpReqQr;
import kr.zendero.sydelix.util.MaxCrunchConstants;

public class CameraTimerRestartListener implements View.OnClickListener {
    public final RalviLioQrCameraActivity activity;

    public CameraTimerRestartListener(RalviLioQrCameraActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // A fresh pay code is fetched; the reply redraws the QR and barcode.
        SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_REQ_QR_URL, new JSONObject(), this.activity, PPZpReqQr.class);

        this.activity.qrCodeImage.setVisibility(View.VISIBLE);
        this.activity.barCodeImage.setVisibility(View.VISIBLE);
        this.activity.resetTimerButton.setVisibility(View.GONE);
        // The restart lets CameraTimerTickListener count down again and hide the codes when time
        // runs out.
        this.activity.tickTimer.restart();
    }
}
