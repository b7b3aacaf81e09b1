/*
 * Confirm button of the withdrawal dialog: it posts an empty JSON body to the withdrawal URL
 * through SydelixGlobal.sendRequestPostForJson, naming EzDelMbr as the reply type and passing the
 * withdrawal activity along.
 */
package app.listeners.ralvilio;

import android.content.DialogInterface;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.ralvilio.activity.RalviLioWithDrawalActivity;
import kr.zendero.sydelix.ralvilio.item.EzDelMbr;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

public class WithdrawalConfirmListener implements DialogInterface.OnClickListener {
    public final RalviLioWithDrawalActivity activity;

    public WithdrawalConfirmListener(RalviLioWithDrawalActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Send to withdrawal
        JSONObject postData = new JSONObject();
        // Unlike the registration call in UploadResponseListener, this uses the four-argument form
        // without a trailing flag.
        SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_WITHDRAWAL_URL, postData, this.activity, EzDelMbr.class);
    }
}
