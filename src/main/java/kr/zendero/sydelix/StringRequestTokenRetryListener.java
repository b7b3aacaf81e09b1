/*
 * Completes the 401 recovery begun by StringRequestErrorListener. A successful token publish
 * repeats the original sendRequest call with the stored url, params, listener and response class.
 * A publish error expires the access token and reports the original VolleyError to the listener.
 */
package kr.zendero.sydelix;

import com.android.volley.VolleyError;

import kr.zendero.sydelix.renewal.interfaces.OnTokenPublishListener;
import kr.zendero.sydelix.util.SessionManager;

public class StringRequestTokenRetryListener implements OnTokenPublishListener {

    public final StringRequestErrorListener errorListener;
    public final VolleyError error;

    public StringRequestTokenRetryListener(StringRequestErrorListener errorListener, VolleyError error) {
        this.errorListener = errorListener;
        this.error = error;
    }

    @Override
    public void onPublished(boolean published) {
        if (published) {
            errorListener.sydelixGlobal.sendRequest(errorListener.url, errorListener.params, errorListener.listener, errorListener.responseClass);
        }
    }

    @Override
    public void onError(Exception e) {
        SessionManager.getInstance().expireAccessToken();
        errorListener.listener.onReceiveError(errorListener.url, error);
    }
}
