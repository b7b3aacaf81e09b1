/*
 * Click handler for the second MPM screen's payment button. It builds a request from the
 * activity's pay token, QR code, price and tax-free flag, sends it through KiccModule.KiccApproval
 * and parses the returned reply into KiccPosResData. The call returns its reply directly, so it
 * runs on the thread that delivered the click. A reply code of 0000 stores the code and message on
 * scanResData and opens the result screen; any other code shows a dialog, while a null code or a
 * communication error shows a toast.
 */
package app.listeners.ralvilio;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import java.util.Arrays;

import kicc.module.KiccModule;

import kr.zendero.sydelix.ralvilio.activity.RalviLioVariousMpm2ndActivity;
import kr.zendero.sydelix.ralvilio.pos.KiccPosReqData;
import kr.zendero.sydelix.ralvilio.pos.KiccPosResData;
import kr.zendero.sydelix.util.MaxCrunchConstants;

public class PaymentClickListener implements View.OnClickListener {
    public final RalviLioVariousMpm2ndActivity activity;

    public PaymentClickListener(RalviLioVariousMpm2ndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // button disable
        activity.resultButton.setEnabled(false);
        // The button is re-enabled by DismissEnableListener after the not-completed dialog and
        // on the exception path; the success and toast paths leave it disabled.
        try {
            // Every request field comes from values the activity already holds; nothing is read
            // from the view.
            KiccPosReqData kiccPosReqData = new KiccPosReqData();
            kiccPosReqData.setCreditCard(activity.payToken);
            kiccPosReqData.setQrCode(activity.qrCode);
            kiccPosReqData.setReqType("S8");
            kiccPosReqData.setReqIndex("V");
            kiccPosReqData.setDscYn(false);  // 할인나누기 결제 안함
            kiccPosReqData.setPrice(activity.price, activity.taxFreeYn);

            // payment
            kiccPosReqData.toString();
            String sendData = kiccPosReqData.toString();
            // sendLen is the character length of the serialized string, taken from a second
            // toString call on the same unchanged request object.
            int sendLen = kiccPosReqData.toString().length();

            // TELEGRAM 전송
            KiccPosResData payResData = new KiccPosResData(KiccModule.KiccApproval(3, sendData, sendLen,
                    3, "",
                    "",
                    MaxCrunchConstants.EZ_PAY_SERVER_IP, MaxCrunchConstants.EZ_PAY_SERVER_PORT, 0,
                    "KICC", "700081", "0001",
                    MaxCrunchConstants.EZ_PAY_SAVE_PATH));
            payResData.toString();

            // A null retCode goes to the toast branch below rather than throwing at equals.
            String commRetCode = payResData.getRetCode();
            String payRetMsg = payResData.getRetMessage();

            // The reply text is also scanned for COMMUNICATION ERROR; a reply containing it is
            // treated like a missing code even when retCode is set.
            if ((commRetCode != null) && (!payResData.toString().contains("COMMUNICATION ERROR"))) {
                // Only the exact string 0000 counts as success; for example 0001 or an empty code
                // leads to the not-completed dialog.
                if (commRetCode.equals("0000")) { // Success

                    // R07 and R20 receive the reply's code and message before openResultScreen, so
                    // the data it is handed carries the approval reply.
                    activity.scanResData.R07 = payResData.getRetCode();
                    activity.scanResData.R20 = payResData.getRetMessage();
                    activity.openResultScreen(activity.scanResData);
                } else { // error
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("SydeLix-제로페이")
                            .setMessage("아직 결제가 완료되지 않았습니다.");
                    AlertDialog dialog = builder.create();
                    // The dismiss listener re-enables the button, so the user can try again once
                    // this dialog goes away.
                    dialog.setOnDismissListener(new DismissEnableListener(this.activity));
                    dialog.show();
                }
            } else {
                Toast.makeText(activity, "결제(2단계) 내역을 확인할 수 없습니다.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception is printed, a message is shown and the button is re-enabled.
            e.printStackTrace();
            Toast.makeText(activity, "결제 처리 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
            activity.resultButton.setEnabled(true);
        } finally {
            Arrays.toString(KiccModule.KiccGetVersion());
        }
    }
}
