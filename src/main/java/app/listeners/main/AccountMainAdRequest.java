/*
 * Builds a Volley string request whose form parameters come from an AccountMainActivity_2
 * instance. The fields are read only when Volley asks for the parameters, not when the request is
 * constructed.
 */
package app.listeners.main;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import kr.zendero.sydelix.activity.AccountMainActivity_2;

public class AccountMainAdRequest extends StringRequest {

  /**
   * reference from AccountMainActivity_2
   */
  public final AccountMainActivity_2 activity;

  public AccountMainAdRequest(AccountMainActivity_2 activity, int method, String url,
      Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.activity = activity;
  }

  /**
   * The map is rebuilt on each call from the activity's current adId and strAdvertisingId, so
   * changes made before Volley encodes the body are picked up. The accumulate entry is always Y.
   */
  @Override
  public Map<String, String> getParams() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("ad_no", activity.adId);
    params.put("adid", activity.strAdvertisingId);
    params.put("accumulate", "Y");

    return params;
  }
}
