/*
 * Shows a payment QR code and barcode fetched from the server, next to a camera scanner and a
 * ticking timer. onCreate asks for camera permission and hands this activity to listener classes
 * for barcode hits, preview toggling, timer ticks and timer restart. It then posts a request for
 * the pay code. onReceiveResponse normally draws the returned code. When the activity was started
 * with a qrCode extra, the returned code instead becomes a pay token, and the extra is forwarded
 * to the amount-input or preview screen depending on its first character.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.listeners.ralvilio.CameraBarcodeCallback;
import app.listeners.ralvilio.CameraDialogDismissListener;
import app.listeners.ralvilio.CameraPermissionListener;
import app.listeners.ralvilio.CameraPreviewToggleListener;
import app.listeners.ralvilio.CameraTimerRestartListener;
import app.listeners.ralvilio.CameraTimerTickListener;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.component.RalviLioCustomDialog;
import kr.zendero.sydelix.ralvilio.component.QrCodeScanner;
import kr.zendero.sydelix.ralvilio.item.EzUserInfo;
import kr.zendero.sydelix.ralvilio.item.PPZpReqQr;
import kr.zendero.sydelix.ralvilio.util.TickTimer;
import kr.zendero.sydelix.util.MaxCrunchConstants;
import kr.zendero.sydelix.util.MaxCrunchUtil;

import org.json.JSONObject;

public class RalviLioQrCameraActivity extends RalviLioBase implements View.OnClickListener {

    /**
     * Holds the server's qr_cd once onReceiveResponse accepts it; onClick draws the enlarged
     * dialog code from this field, so it keeps its initial value until that response has arrived.
     */
    public String qrCode = "";

    public CardView topLayout;

    public TextView payAmountView;

    public ImageView qrCodeImage;

    public ImageView barCodeImage;

    public TextView cameraTimerView;

    public TextView barCodeTextView;

    public ImageView resetTimerButton;

    public QrCodeScanner qrCodeScanner;

    public ImageView fullScreenButton;
    /**
     * Starts as false and is not changed anywhere in this class; the listener objects built in
     * onCreate receive this activity and so can reach it.
     */
    public boolean isLiveCameraStatus = false; // 카메라 preview 상태

    public LinearLayout topContentLayout;
    public LinearLayout timeContainerLayout;
    public RelativeLayout cameraLayout;

    /**
     * The seconds left on the pay code, set by CameraTimerTickListener; passed on as the
     * EZ_PAY_TIMER extra to RalviLioPreviewActivity.
     */
    public long ralviLioTimer = 0L;

    /**
     * Created and started in onCreate, before the pay-code request goes out, so ticks run while
     * that request is still pending.
     */
    public TickTimer tickTimer;

    /**
     * Only the small QR image is registered with this handler; it inflates the enlarged-code
     * layout, draws the current qrCode into it and shows it in a custom dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.qrCode) {
            View view = LayoutInflater.from(this).inflate(R.layout.ez_pay_qr_code_dialog, null);
            ImageView qrCodeView = view.findViewById(R.id.qrCodeBig);
            QrCodeScanner.drawQrCode(qrCodeView, qrCode);

            RalviLioCustomDialog.Builder builder = new RalviLioCustomDialog.Builder(RalviLioQrCameraActivity.this);
            builder.setContentView(view);
            RalviLioCustomDialog ralviLioCustomDialog = builder.create();
            ralviLioCustomDialog.show();

            // 팝업 닫기
            qrCodeView.setOnClickListener(new CameraDialogDismissListener(
                this,
                ralviLioCustomDialog
            ));
        }
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        setContentView(R.layout.ez_activity_qr_camera);

        setTitle(getString(R.string.ez_qr_camera_title), true, false, true);

        // 카메라 권한 부여 요청
        checkCameraStoragePermission(
            new CameraPermissionListener(
                this
            )
        );


//        [s] view init
        topLayout = findViewById(R.id.topLayout);
        payAmountView = findViewById(R.id.payAmount);
        qrCodeImage = findViewById(R.id.qrCode);
        barCodeImage = findViewById(R.id.barCode);
        barCodeTextView = findViewById(R.id.barCodeText);
        cameraTimerView = findViewById(R.id.cameraTimer);
        resetTimerButton = findViewById(R.id.resetTimer);
        topContentLayout = findViewById(R.id.topContentLayout);
        timeContainerLayout = findViewById(R.id.timeContainerLayout);

        cameraLayout = findViewById(R.id.cameraLayout);
        fullScreenButton = findViewById(R.id.fullScreenButton);
        qrCodeScanner = findViewById(R.id.qrCodeScanner);
//        [e] view init

//        [s] view setting
        qrCodeScanner.setStatusText(getString(R.string.ez_qr_code_adjust));
//        zxing-android-embedded 반드시 선언 할 것
        qrCodeScanner.setBarcodeCallback(new CameraBarcodeCallback(this), true);

        // 카메라 전환 버튼
        fullScreenButton.setOnClickListener(new CameraPreviewToggleListener(this));
//        [e] view setting

//        [s] qr click event
        qrCodeImage.setOnClickListener(this);
//        [e] qr click event

//      [s] timer 설정
        tickTimer = new TickTimer();
        // The tick settings go straight to TickTimer; each tick is delivered to
        // CameraTimerTickListener, which is given this activity.
        tickTimer.startTick(1000, 1000, 120, new CameraTimerTickListener(this));

        // The reset button starts hidden, but its restart listener is attached now so it works as
        // soon as something makes the button visible.
        resetTimerButton.setVisibility(View.GONE);
        resetTimerButton.setOnClickListener(new CameraTimerRestartListener(this));
//      [e] timer 설정

        topLayout.setCardElevation(0F);

        EzUserInfo userInfo = SydelixGlobal.getInstance().getEzUserInfo();
        if (userInfo != null) {
            this.payAmountView.setText(MaxCrunchUtil.getCommaThousand(userInfo.getUseAmt()));
        } else
            this.payAmountView.setText("null");


        // Sent last, after every view that onReceiveResponse writes to has been found; the body is
        // an empty JSON object and the reply is parsed into PPZpReqQr.
        JSONObject reqJson = new JSONObject();
        // 결제 QrCode 조회
        SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_REQ_QR_URL, reqJson, this, PPZpReqQr.class);
    }

    /**
     * A failed cast of resData or any other exception in here is printed and swallowed, leaving
     * the screen as it was with the timer still running.
     */
    @Override
    public void onReceiveResponse(String url, JSONObject reqJson, Object resData){
        super.onReceiveResponse(url, reqJson, resData);

        String reqStr = "@@@@ reqJson=" + reqJson.toString();

        try {
            String res = "";
            String resQrLog = "";

            PPZpReqQr resVO = (PPZpReqQr) resData;

            resQrLog += "@@@@ resQrCode: res_result=" + resVO.getResResult();

            // A reply is accepted only when res_result exists, its qr_cd is non-empty and the code
            // is "0000"; anything else shows the fail message with code and message appended and
            // closes the screen through showMsgAndFinish.
            if (resVO.getResResult() != null && !TextUtils.isEmpty(resVO.getResResult().qr_cd) && "0000".equals(resVO.getResCode())) {
                // Without a qrCode extra this is a plain display of the pay code: the text, the QR
                // image and the barcode are all drawn from the same value.
                if (getIntent().getStringExtra("qrCode") == null) {
                    qrCode = resVO.getResResult().qr_cd;

                    barCodeTextView.setText(QrCodeScanner.getDisplayBarCode(qrCode));

                    /**
                     * QR CODE & BAR CODE Generated
                     */
                    QrCodeScanner.drawQrCode(qrCodeImage, qrCode);
                    QrCodeScanner.drawBarCode(barCodeImage, qrCode);
                } else {
                    // With a qrCode extra, the returned qr_cd becomes the pay_token, and the extra
                    // is the code being paid against, routed by its first character.
                    qrCode = resVO.getResResult().qr_cd;
                    String result = getIntent().getStringExtra("qrCode");

                    Intent intent;

                    // An extra starting with "1" opens amount input under request 2000, one
                    // starting with "2" opens the preview under request 2001, and any other start
                    // returns without finishing, so this screen stays with nothing drawn.
                    if (result.startsWith("1")) {
                        intent = new Intent(RalviLioQrCameraActivity.this, RalviLioQrAmountInputActivity.class);
                        intent.putExtra("qr_cd" , result);
                        intent.putExtra("pay_token", qrCode);
                        startActivityForResult(intent, 2000);
                    } else if (result.startsWith("2")) {
                        intent = new Intent(RalviLioQrCameraActivity.this, RalviLioPreviewActivity.class);
                        intent.putExtra("qr_cd" , result);
                        intent.putExtra("pay_token", qrCode);
                        intent.putExtra("EZ_PAY_TIMER", ralviLioTimer);

                        // 호출한 쪽으로 돌려주기 위해.
                        String qrCode = getIntent().getStringExtra("qrCode");
                        String callBackFunc = getIntent().getStringExtra("callBackFunc");
                        String returnUrl = getIntent().getStringExtra("returnUrl");
                        String callBackParam1 = getIntent().getStringExtra("callBackParam1");
                        String callBackParam2 = getIntent().getStringExtra("callBackParam2");

                        intent.putExtra("qrCode", qrCode);
                        intent.putExtra("callBackFunc", callBackFunc);
                        intent.putExtra("returnUrl", returnUrl);
                        intent.putExtra("callBackParam1", callBackParam1);
                        intent.putExtra("callBackParam2", callBackParam2);

                        startActivityForResult(intent, 2001);
                    } else {
                        return;
                    }

                    // Finishing after the next screen starts takes this activity off the back
                    // stack, so backing out of that screen does not return here.
                    finish();
                }
            } else {
                res = "\n[" + resVO.getResCode() + ", " + resVO.getResMsg() + "]";

                showMsgAndFinish(getString(R.string.ez_qr_code_fail) + res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for requests 2000 and 2001 get no handling beyond the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
