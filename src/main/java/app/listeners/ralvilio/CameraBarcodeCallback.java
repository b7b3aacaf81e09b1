/*
 * Handles each barcode the QR camera screen decodes. Results are ignored until the screen holds a
 * pay token. The first character of the code then routes to the amount input or the preview
 * screen, passing the code and token, and the camera screen closes. Any other first character
 * shows a hint and scanning goes on.
 */
package app.listeners.ralvilio;

import android.content.Intent;
import android.text.TextUtils;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.activity.RalviLioPreviewActivity;
import kr.zendero.sydelix.ralvilio.activity.RalviLioQrAmountInputActivity;
import kr.zendero.sydelix.ralvilio.activity.RalviLioQrCameraActivity;

public class CameraBarcodeCallback implements BarcodeCallback {
    public final RalviLioQrCameraActivity activity;

    public CameraBarcodeCallback(RalviLioQrCameraActivity act) {
        this.activity = act;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        String text = result.getText();
        // Continuous mode reports the same code again and again; only the first one is taken, and
        // nothing is paid before the pay token has arrived.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(this.activity.qrCode) || this.activity.isFinishing()) {
            return;
        }

        this.activity.qrCodeScanner.playBeepVibrate();
        // Pausing keeps further results from arriving while the next screen opens; the branch for
        // an unknown code must resume it.
        this.activity.qrCodeScanner.pause();

        Intent intent;
        // 첫 글자 "1": 고정형 QR(금액 입력), "2": 변동형 QR(결제 조회)
        if (text.startsWith("1")) {
            intent = new Intent(this.activity, RalviLioQrAmountInputActivity.class);
            intent.putExtra("qr_cd", text);
            intent.putExtra("pay_token", this.activity.qrCode);
        } else if (text.startsWith("2")) {
            intent = new Intent(this.activity, RalviLioPreviewActivity.class);
            intent.putExtra("qr_cd", text);
            intent.putExtra("pay_token", this.activity.qrCode);
            // Seconds left on this screen's countdown, which CameraTimerTickListener writes into
            // ralviLioTimer on each tick.
            intent.putExtra("EZ_PAY_TIMER", this.activity.ralviLioTimer);
        } else {
            this.activity.showToast(R.string.ez_qr_code_adjust);
            // Scanning was paused above, so it has to resume here or no further code is read.
            this.activity.qrCodeScanner.resume();
            return;
        }

        this.activity.startActivity(intent);
        // Finishing after the start leaves only the next screen, not the camera, on the back
        // stack.
        this.activity.finish();
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
