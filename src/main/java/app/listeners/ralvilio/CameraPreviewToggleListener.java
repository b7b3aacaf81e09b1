/*
 * Full-camera toggle of the QR camera screen. Each click flips the screen's live flag, hides or
 * shows the pay code and timer areas, and stretches or restores the camera area's height. It also
 * marks the button as selected while the camera is live.
 */
package app.listeners.ralvilio;

import android.view.View;
import android.view.ViewGroup;

import kr.zendero.sydelix.ralvilio.activity.RalviLioQrCameraActivity;

public class CameraPreviewToggleListener implements View.OnClickListener {
    public final RalviLioQrCameraActivity activity;
    /**
     * Height of the camera area before it was stretched. It is saved on the way into live mode and
     * restored on the way out, and stays 0 until the first switch to live.
     */
    public int codeCameraHeight = 0;

    public CameraPreviewToggleListener(RalviLioQrCameraActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // 카메라 preview 상태 전환: the full camera hides the pay code and its timer.
        this.activity.isLiveCameraStatus = !this.activity.isLiveCameraStatus;
        boolean live = this.activity.isLiveCameraStatus;

        this.activity.topContentLayout.setVisibility(live ? View.GONE : View.VISIBLE);
        this.activity.timeContainerLayout.setVisibility(live ? View.GONE : View.VISIBLE);

        ViewGroup.LayoutParams params = this.activity.cameraLayout.getLayoutParams();
        if (live) {
            codeCameraHeight = params.height;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = codeCameraHeight;
        }
        this.activity.cameraLayout.setLayoutParams(params);
        this.activity.fullScreenButton.setSelected(live);
    }
}
