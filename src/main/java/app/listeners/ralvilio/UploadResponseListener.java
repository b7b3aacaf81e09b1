/*
 * Success handler for the account-auth image upload. The raw response bytes are decoded and parsed
 * with Gson into PPZpRgtAcntImg. On result code 0000 the returned URL is saved on the activity,
 * and if the account is already verified and the URL is non-null, an account registration POST is
 * sent with the account number, bank code and that URL. Any other code posts an error built from
 * the server's message and code.
 */
package app.listeners.ralvilio;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.google.gson.Gson;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.ralvilio.activity.RalviLioAccountAuthActivity;
import kr.zendero.sydelix.ralvilio.item.PPZpRgtAcnt;
import kr.zendero.sydelix.ralvilio.item.PPZpRgtAcntImg;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResponseListener implements Response.Listener<NetworkResponse> {
    public final RalviLioAccountAuthActivity activity;

    public UploadResponseListener(RalviLioAccountAuthActivity act) {
        this.activity = act;
    }

    @Override
    public void onResponse(NetworkResponse response) {

        // new String(bytes) decodes with the platform default charset, so the reply must be
        // readable in that encoding.
        String jsonFile = new String(response.data);
        new StringBuilder("upload reseponse:").append(response.data).toString();
        // Progress is dismissed before parsing, so it closes on both the success and error
        // branches.
        activity.dismissProgress();

        Gson gson = new Gson();
        PPZpRgtAcntImg imgResult = gson.fromJson(jsonFile, PPZpRgtAcntImg.class);

        // Calling equals on the literal means a response without a code goes to the error branch
        // instead of throwing.
        if ("0000".equals(imgResult.getResCode())) {
            activity.uploadedFileUrl = imgResult.getResUrl();
            // request account register
            if (activity.accountVerified && (activity.uploadedFileUrl != null)) {
                JSONObject postData = new JSONObject();
                try {
                    postData.put("acnt_no", activity.accountNumber);
                    postData.put("bank_cd", activity.bankCode);
                    postData.put("file_nm", activity.uploadedFileUrl);
                } catch (JSONException e) {
                    // do nothing
                }
                // The body is sent as JSON, with PPZpRgtAcnt.class naming the type of the reply.
                SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants
                        .EZ_PAY_REG_ACCOUNT_URL, postData, this.activity, PPZpRgtAcnt.class, true);
            }
        } else {
            // 서버 응답 오류
            RalviLioAccountAuthActivity.postUserMsg(activity, activity.makeErrorMsg(imgResult
                    .getResMsg(), imgResult.getResCode()));
        }
    }
}
