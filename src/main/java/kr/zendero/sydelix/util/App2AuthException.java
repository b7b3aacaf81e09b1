/*
 * A VolleyError subtype that carries only a message, so callers can tell this failure apart from
 * other request errors by its type.
 */
package kr.zendero.sydelix.util;

import com.android.volley.VolleyError;

/**
 * 앱 위변조(AppIron) 인증 실패
 */
public class App2AuthException extends VolleyError {

    public App2AuthException(String message) {
        super(message);
    }
}
