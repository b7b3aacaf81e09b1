/*
 * JSON object request for AccountMainActivity_2 that supplies the activity's shared headers map
 * whenever Volley asks for request headers, with the body and listeners passed straight to the
 * superclass.
 */
package app.listeners.main;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import kr.zendero.sydelix.activity.AccountMainActivity_2;

import org.json.JSONObject;

public class AccountMainJsonRequestV2 extends JsonObjectRequest {

  /**
   * reference from AccountMainActivity_2
   */
  public final AccountMainActivity_2 activity;

  public AccountMainJsonRequestV2(AccountMainActivity_2 activity, int method, String url,
      JSONObject jsonRequest, Response.Listener<JSONObject> listener,
      Response.ErrorListener errorListener) {
    super(method, url, jsonRequest, listener, errorListener);
    this.activity = activity;

  }

  /**
   * The same map instance is handed out each time, so every V2 request sees the activity's current
   * header entries.
   */
  @Override
  public Map<String, String> getHeaders() {
    return this.activity.headers;
  }

}
