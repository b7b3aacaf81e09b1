/*
 * Receives the result of the token publish started by JsonRequestErrorListener on a 401. A
 * successful publish resends the original JSON POST with the stored fields. A publish error
 * expires the access token and reports the original VolleyError, not the publish exception, to the
 * listener.
 */
package kr.zendero.sydelix;

import com.android.volley.VolleyError;

import kr.zendero.sydelix.renewal.interfaces.OnTokenPublishListener;
import kr.zendero.sydelix.util.SessionManager;

public class JsonRequestTokenRetryListener implements OnTokenPublishListener {

    public final JsonRequestErrorListener errorListener;
    public final VolleyError error;

    public JsonRequestTokenRetryListener(JsonRequestErrorListener errorListener, VolleyError error) {
        this.errorListener = errorListener;
        this.error = error;
    }

    @Override
    public void onPublished(boolean published) {
        if (published) {
            errorListener.sydelixGlobal.sendRequestPostForJson(errorListener.url, errorListener.body, errorListener.listener, errorListener.responseClass, errorListener.useAppIron);
        }
    }

    @Override
    public void onError(Exception e) {
        SessionManager.getInstance().expireAccessToken();
        if (errorListener.listener != null) {
            errorListener.listener.onReceiveError(errorListener.url, error);
        }
    }
}
