package app.listeners.ralvilio;

import android.view.View;

import kr.zendero.sydelix.ralvilio.activity.RalviLioQrCameraActivity;
import kr.zendero.sydelix.ralvilio.util.TickTimer;

public class CameraTimerTickListener implements TickTimer.OnTickListener {
    public final RalviLioQrCameraActivity activity;

    public CameraTimerTickListener(RalviLioQrCameraActivity act) {
        this.activity = act;
    }

    @Override
    public void onTick(boolean isFinished, long tickSeconds) {
        this.activity.cameraTimerView.setText(String.format("%d:%02d", tickSeconds / 60, tickSeconds % 60));
        // The seconds left go on to the dynamic QR screens as EZ_PAY_TIMER.
        this.activity.ralviLioTimer = tickSeconds;
        if (isFinished) {
            // The code has expired: it is hidden until the reset button fetches a new one.
            this.activity.qrCodeImage.setVisibility(View.INVISIBLE);
            this.activity.barCodeImage.setVisibility(View.INVISIBLE);
            this.activity.resetTimerButton.setVisibility(View.VISIBLE);
        }
    }
}
