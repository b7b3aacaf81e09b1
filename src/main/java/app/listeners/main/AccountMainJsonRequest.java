/*
 * Sends a JSON object request for AccountMainActivity and takes its HTTP headers from the
 * activity's headers map. Each request built this way carries whatever that map holds when Volley
 * reads it.
 */
package app.listeners.main;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import kr.zendero.sydelix.activity.AccountMainActivity;

import org.json.JSONObject;

/**
 * JsonObjectRequest from AccountMainActivity
 */
public class AccountMainJsonRequest extends JsonObjectRequest {

  /**
   * reference from AccountMainActivity
   */
  public final AccountMainActivity activity;

  public AccountMainJsonRequest(AccountMainActivity activity, int method, String url,
      JSONObject jsonRequest, Response.Listener<JSONObject> listener,
      Response.ErrorListener errorListener) {
    super(method, url, jsonRequest, listener, errorListener);
    this.activity = activity;

  }

  /**
   * Returns the activity's map itself, not a copy, so headers reflect the activity's values at the
   * moment Volley performs the request.
   */
  @Override
  public Map<String, String> getHeaders() {
    return this.activity.headers;
  }

}
