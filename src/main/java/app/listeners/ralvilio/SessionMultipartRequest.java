/*
 * Multipart request for the account-auth screen that adds session headers each time its headers
 * are read: getHeaders copies the parent MultipartRequest headers and overlays the entries from
 * SessionManager.
 */
package app.listeners.ralvilio;

import com.android.volley.MultipartRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import kr.zendero.sydelix.ralvilio.activity.RalviLioAccountAuthActivity;
import kr.zendero.sydelix.util.SessionManager;

public class SessionMultipartRequest extends MultipartRequest {

    public final RalviLioAccountAuthActivity activity;

    public SessionMultipartRequest(RalviLioAccountAuthActivity act, String url, Map data, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, data, listener, errorListener);
        this.activity = act;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> oldHeaders = super.getHeaders();
        // Copying into a new HashMap leaves the map returned by the parent untouched.
        Map<String, String> newHeaders = new HashMap<>(oldHeaders);

        // putAll lets session entries replace parent entries with the same name, and the session
        // header is built on every getHeaders call rather than once at construction.
        newHeaders.putAll(SessionManager.getInstance().makeSessionHeader());
        return newHeaders;
    }
}
