/*
 * Handles a failed form-parameter POST made by SydelixGlobal.sendRequest. It mirrors
 * JsonRequestErrorListener but has no auth-check step. Errors other than AuthFailureError go
 * directly to the listener. A 401 hands this object to StringRequestTokenRetryListener so the
 * stored url, params, listener and response class can be resent after a new token is published.
 */
package kr.zendero.sydelix;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import kr.zendero.sydelix.item.SUserInfo;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.util.SessionManager;

public class StringRequestErrorListener implements Response.ErrorListener {

    /**
     * Public so StringRequestTokenRetryListener can read the original request arguments when it
     * repeats the call.
     */
    public final SydelixGlobal sydelixGlobal;
    public final String url;
    public final Map params;
    public final OnRequestListener listener;
    public final Class responseClass;

    public StringRequestErrorListener(SydelixGlobal sydelixGlobal, String url, Map params, OnRequestListener listener, Class responseClass) {
        this.sydelixGlobal = sydelixGlobal;
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.responseClass = responseClass;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (error instanceof AuthFailureError) {
            final String errorUrl = url;

            /*
             * 사용자 로그인 관련 Response 처리 코드
             */
            final int code = error.networkResponse.statusCode;

            // A 401 triggers a refresh_token grant and a retry when SessionManager allows it;
            // otherwise the token is expired and the error reported. A 400 or any other status on
            // an AuthFailureError is reported as is.
            if(code == 401) {

                if (SessionManager.getInstance().needPublishToken()) {//set token.

                    final SUserInfo userInfo = new SUserInfo();
                    userInfo.setGrantType("refresh_token");
                    // The grant's user name is taken from the prefEmail secure preference,
                    // defaulting to an empty string. The publish outcome is handled by
                    // StringRequestTokenRetryListener, not here, so this method returns without
                    // reporting anything to the listener.
                    userInfo.setUserName(sydelixGlobal.getSecurePreference().getString("prefEmail", ""));

                    SessionManager.getInstance().publishAccessToken(userInfo, new StringRequestTokenRetryListener(StringRequestErrorListener.this, error));

                } else {
                    SessionManager.getInstance().expireAccessToken();
                    listener.onReceiveError(errorUrl, error);

                }
            }else {

                listener.onReceiveError(errorUrl, error);
            }

        } else {
            listener.onReceiveError(url, error);
        }
    }
}
