/*
 * Shows a dimmed dialog that renders one code string three ways, as display text, a QR image and a
 * barcode image, all through QrCodeScanner. The constructor only stores the string and the
 * listener, and onCreate builds and fills the views, so the view fields stay null until the dialog
 * is first shown. Nothing in this class dismisses the dialog, so closing it is left to the
 * listener bound to the close button.
 */
package kr.zendero.sydelix.ralvilio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.component.QrCodeScanner;

/**
 * 결제 취소 : QR 코드 생성
 *
 */
public class CustomDialogCancelQr extends Dialog {

    public View.OnClickListener mCancelListener;
	
    // QR
    public String mQrCode;

    public Button closeButton;
    public ImageView qrCodeView;
    public ImageView barCodeView;
    public TextView barCodeText;



    /**
     * 생성자
     * 
     * @param context
     * @param cancelListener
     * @param qrCode
     */
    public CustomDialogCancelQr(@NonNull Context context, String qrCode, View.OnClickListener cancelListener) {
        super(context);

        mQrCode = qrCode;
        // Both values are read only in onCreate, so changing these fields after the dialog is
        // created does not redraw it.
        mCancelListener = cancelListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 배경 어둡게
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 0.8 is on the dim scale from 0 (no dimming) to 1 (fully dark).
        lpWindow.dimAmount = 0.8f;

        getWindow().setAttributes(lpWindow);

        // Must run before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.ez_dialog_cancel);

        closeButton = findViewById(R.id.bt_close);
        barCodeText = findViewById(R.id.barCodeText);
        qrCodeView = findViewById(R.id.qrCode);
        barCodeView = findViewById(R.id.barCode);

        // 닫기
        closeButton.setOnClickListener(mCancelListener);
        
		// QR 코드 설정
        String barCode = mQrCode;
		// 텍스트 표시
        barCodeText.setText(QrCodeScanner.getDisplayBarCode(barCode));
		// QR 그림 표시
		QrCodeScanner.drawQrCode(qrCodeView, barCode);
		// 바코드 그림 표시
		QrCodeScanner.drawBarCode(barCodeView, barCode);
    }
}
