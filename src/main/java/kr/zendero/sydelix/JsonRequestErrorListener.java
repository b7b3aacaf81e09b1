/*
 * Handles a failed JSON POST made through SydelixGlobal.sendJsonRequest. An auth-check failure
 * (status 406 when useAppIron is set) goes to the listener as an App2AuthException. A 401
 * AuthFailureError starts a refresh_token grant, and this object is handed to
 * JsonRequestTokenRetryListener so the request can be resent. Everything else goes straight to
 * onReceiveError.
 */
package kr.zendero.sydelix;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import kr.zendero.sydelix.item.SUserInfo;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.util.App2AuthException;
import kr.zendero.sydelix.util.SessionManager;

import org.json.JSONObject;

public class JsonRequestErrorListener implements Response.ErrorListener {

    /**
     * Public and final because JsonRequestTokenRetryListener reads these fields to repeat the
     * original sendRequestPostForJson call with the same arguments.
     */
    public final SydelixGlobal sydelixGlobal;
    public final String url;
    public final OnRequestListener listener;

    public final JSONObject body;
    public final Class responseClass;
    public final boolean useAppIron;

    public JsonRequestErrorListener(SydelixGlobal sydelixGlobal, String url, boolean useAppIron, OnRequestListener listener, JSONObject body, Class responseClass) {
        this.sydelixGlobal = sydelixGlobal;
        this.url = url;
        this.useAppIron = useAppIron;
        this.listener = listener;
        this.body = body;
        this.responseClass = responseClass;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Runs first, so a 406 under useAppIron is reported as an App2AuthException and never
        // reaches the token refresh branch. A null result means the error is not of that kind.
        final App2AuthException e = SydelixGlobal.toAuthException(sydelixGlobal, useAppIron, error);
        if (e != null) {
            if (listener != null) {
                listener.onReceiveError(url, e);
            }
            return;
        }

        if (error instanceof AuthFailureError) {
            // Only 401 starts a token refresh here. Any other status on an
            // AuthFailureError is reported to the listener.
            if (error.networkResponse.statusCode == 401) {

                // When SessionManager allows a new token, the grant's user name comes from the
                // prefEmail secure preference, or an empty string if none is stored. The retry is
                // left to JsonRequestTokenRetryListener.
                if (SessionManager.getInstance().needPublishToken()) {//set token.

                    final SUserInfo userInfo = new SUserInfo();
                    userInfo.setGrantType("refresh_token");
                    userInfo.setUserName(sydelixGlobal.getSecurePreference().getString("prefEmail", ""));

                    SessionManager.getInstance().publishAccessToken(userInfo, new JsonRequestTokenRetryListener(JsonRequestErrorListener.this, error));

                } else {
                    SessionManager.getInstance().expireAccessToken();
                    if (listener != null) {
                        listener.onReceiveError(url, error);
                    }

                }
            } else {
                if (listener != null) {
                    listener.onReceiveError(url, error);
                }
            }
        } else {
            if (listener != null) {
                listener.onReceiveError(url, error);
            }
        }

    }
}
