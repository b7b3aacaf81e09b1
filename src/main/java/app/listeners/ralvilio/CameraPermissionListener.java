package app.listeners.ralvilio;

import kr.zendero.sydelix.ralvilio.activity.RalviLioBase;
import kr.zendero.sydelix.ralvilio.activity.RalviLioQrCameraActivity;

public class CameraPermissionListener implements RalviLioBase.IEzPermissionListener {
    public final RalviLioQrCameraActivity activity;

    public CameraPermissionListener(RalviLioQrCameraActivity act) {
        this.activity = act;
    }

    @Override
    public void onPermission(boolean result) {
        // The scanner itself starts and stops with the screen's resume and pause; a denial closes
        // the screen.
        if (!result) {
            // permission denied.
            this.activity.finish();
        }
    }
}
