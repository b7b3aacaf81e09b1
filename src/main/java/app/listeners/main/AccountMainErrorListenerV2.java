/*
 * Volley error listener for AccountMainActivity_2 whose onErrorResponse body is empty, so failed
 * requests it is attached to pass silently without user feedback.
 */
package app.listeners.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kr.zendero.sydelix.activity.AccountMainActivity_2;

public class AccountMainErrorListenerV2 implements Response.ErrorListener {

        /**
         * is reference for method of AccountMainActivity_2
         */
        public final AccountMainActivity_2 activity;

        public AccountMainErrorListenerV2(AccountMainActivity_2 activity) {
                super();
                this.activity = activity;
        }

        /**
         * Any VolleyError delivered here is discarded; the activity's state stays as it was before
         * the request.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
        }
}
