/*
 * Click listener for a view in a custom dialog of the QR camera screen. A click only dismisses the
 * dialog it was built with; the screen reference is stored but not used by the click.
 */
package app.listeners.ralvilio;

import android.view.View;

import kr.zendero.sydelix.ralvilio.activity.RalviLioQrCameraActivity;
import kr.zendero.sydelix.ralvilio.component.RalviLioCustomDialog;

public class CameraDialogDismissListener implements View.OnClickListener {
    public final RalviLioQrCameraActivity activity;
    public final RalviLioCustomDialog dialog;

    public CameraDialogDismissListener(RalviLioQrCameraActivity act, RalviLioCustomDialog dialog) {
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 팝업 닫기
        this.dialog.dismiss();
    }
}
