/*
 * Callback contract that pairs an outgoing request, given by URL and expected result class, with
 * either its parsed reply or its Volley error.
 */
package kr.zendero.sydelix.renewal.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface OnRequestListener {
    void sendRequest(String url, Class outClass);
    void onReceiveResponse(String url, JSONObject jsonObject, Object object);
    void onReceiveError(String url, VolleyError error);
}
