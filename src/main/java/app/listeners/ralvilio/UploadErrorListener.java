/*
 * Error handler for the account-auth image upload: it dismisses the progress indicator, builds a
 * message from the Volley error, appends a suffix and posts the result through postUserMsg.
 */
package app.listeners.ralvilio;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kr.zendero.sydelix.ralvilio.activity.RalviLioAccountAuthActivity;

public class UploadErrorListener implements Response.ErrorListener {
    public final RalviLioAccountAuthActivity activity;

    public UploadErrorListener(RalviLioAccountAuthActivity act) {
        this.activity = act;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // post error message
        activity.dismissProgress();

        String msg = activity.makeVolleyErrorMsg(error);
        // For a built message M, the posted text is M&(UP).
        msg += "&(UP)";
        RalviLioAccountAuthActivity.postUserMsg(activity, msg);
    }
}
