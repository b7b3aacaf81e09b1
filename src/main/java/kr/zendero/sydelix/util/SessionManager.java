/*
 * Keeps the app's login state in SecurePreferences and hands it to other requests.
 * publishAccessToken posts a grant to the token endpoint through the global Volley queue. On
 * success it stores the access and refresh tokens, token type, expiry and login marker, and
 * expireAccessToken wipes them again. Other requests read that state through makeSessionHeader (a
 * Bearer header) and addSessionCookie, while checkSessionCookie saves the cookie a response sets.
 * needPublishToken and hasTokenInfo only test which tokens are stored. getInstance lazily creates
 * the shared instance.
 */
package kr.zendero.sydelix.util;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.SessionListener;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.item.SUserInfo;
import kr.zendero.sydelix.renewal.interfaces.OnTokenPublishListener;

/**
 * 로그인 토큰 및 세션 쿠키 관리
 *
 * Tokens, the session cookie and the login marker (prefEmail, oauthType, oauthKey) live in
 * SecurePreferences.
 */
public class SessionManager {

    /**
     * Preference keys for the stored token fields; expireAccessToken removes all five.
     */
    public static final String KEY_ACCESS_TOKEN = "accessToken";
    public static final String KEY_REFRESH_TOKEN = "refreshToken";
    public static final String KEY_TOKEN_TYPE = "tokenType";
    public static final String KEY_EXPIRES_IN = "expiresIn";
    public static final String KEY_SESSION_COOKIE = "sessionCookie";

    public static SessionManager instance;

    /**
     * Synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Looked up again on every call rather than cached, so callers always get the global's current
     * preferences.
     */
    public SecurePreferences getPreferences() {
        return SydelixGlobal.getInstance().getSecurePreference();
    }

    /**
     * Asks the token endpoint for a token pair. grant_type "refresh_token" sends the stored
     * refresh token; oauth_type/oauth_key missing from userInfo are taken from the stored login.
     * A token in the reply is stored with the login marker and reported as onPublished(true); a
     * reply without one as onPublished(false); an HTTP error goes to onError. A rejected refresh
     * token (400) is useless, so the stored session is dropped first.
     */
    public void publishAccessToken(final SUserInfo userInfo, final OnTokenPublishListener listener) {
        final SecurePreferences prefs = getPreferences();
        final String grantType = notNull(userInfo.getGrantType());
        final String userName = notNull(userInfo.getUserName());
        // Only a null value falls back to the stored login; an empty string is sent as it is, so
        // it overrides a stored value.
        final String oauthType = userInfo.getOauthType() != null ? userInfo.getOauthType() : prefs.getString("oauthType", "");
        final String oauthKey = userInfo.getOauthKey() != null ? userInfo.getOauthKey() : prefs.getString("oauthKey", "");

        // Sent as the form body through the getParams override below.
        final Map<String, String> params = new HashMap<>();
        params.put("grant_type", grantType);
        params.put("username", userName);
        params.put("password", notNull(userInfo.getPassword()));
        params.put("oauth_type", oauthType);
        params.put("oauth_key", oauthKey);
        // With no stored refresh token this sends an empty refresh_token.
        if ("refresh_token".equals(grantType)) {
            params.put("refresh_token", prefs.getString(KEY_REFRESH_TOKEN, ""));
        }

        StringRequest request = new StringRequest(Request.Method.POST, MaxCrunchConstants.TOKEN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stays empty when the reply is not JSON, so the check below returns before json,
                // still null then, is used.
                String accessToken = "";
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    accessToken = json.optString("access_token", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A reply with no access_token counts as failure and stores nothing.
                if (accessToken.isEmpty()) {
                    listener.onPublished(false);
                    return;
                }

                SecurePreferences.Editor editor = prefs.edit();
                editor.putString(KEY_ACCESS_TOKEN, accessToken);
                // When the reply has no refresh_token, the stored one is kept rather than erased.
                String refreshToken = json.optString("refresh_token", "");
                if (!refreshToken.isEmpty()) {
                    editor.putString(KEY_REFRESH_TOKEN, refreshToken);
                }
                // Missing fields fall back to "bearer" and 0.
                editor.putString(KEY_TOKEN_TYPE, json.optString("token_type", "bearer"));
                editor.putInt(KEY_EXPIRES_IN, json.optInt("expires_in", 0));

                // 로그인 정보
                editor.putString("prefEmail", userName.isEmpty() ? json.optString("user_id", "") : userName);
                // Stored as sent (together with prefEmail, which falls back to the reply's user_id
                // when no user name was given), so a later refresh grant with null values reuses
                // them.
                editor.putString("oauthType", oauthType);
                editor.putString("oauthKey", oauthKey);
                editor.putString("prefUserName", json.optString("nick_name", ""));
                // commit writes synchronously, so the token is already readable when onPublished
                // runs.
                editor.commit();

                listener.onPublished(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a refresh grant answered with HTTP 400 clears the session; a failure with
                // no response (networkResponse null) or another status keeps it.
                if ("refresh_token".equals(grantType) && error.networkResponse != null && error.networkResponse.statusCode == 400) {
                    expireAccessToken();
                }
                // Called for every error, and only after any clearing, so the listener sees the
                // final state.
                listener.onError(error);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };

        // Only the cookie the endpoint sets is kept; nothing of the old session is sent.
        request.addSessionListener(new SessionListener() {
            @Override
            public void addSessionCookie(Map<String, String> headers) {
            }

            @Override
            public void checkSessionCookie(Map<String, String> headers) {
                // Writes through a new SecurePreferences on the global context instead of
                // getPreferences().
                SessionManager.this.checkSessionCookie(headers, new SecurePreferences(SydelixGlobal.getInstance()));
            }
        });

        // Asynchronous: the listener is called later, when Volley delivers the response.
        SydelixGlobal.getInstance().addToRequestQueue(request);
    }

    /**
     * Drops tokens and cookie and logs out (prefEmail, oauthType, oauthKey).
     */
    public void expireAccessToken() {
        // Removes every key publishAccessToken writes except prefUserName, which stays.
        SecurePreferences.Editor editor = getPreferences().edit();
        editor.remove(KEY_ACCESS_TOKEN);
        editor.remove(KEY_REFRESH_TOKEN);
        editor.remove(KEY_TOKEN_TYPE);
        editor.remove(KEY_EXPIRES_IN);
        editor.remove(KEY_SESSION_COOKIE);
        editor.remove("prefEmail");
        editor.remove("oauthType");
        editor.remove("oauthKey");
        editor.commit();
    }

    /**
     * True whenever a refresh token is stored, i.e. a refresh_token grant can be sent.
     */
    public boolean needPublishToken() {
        return !getPreferences().getString(KEY_REFRESH_TOKEN, "").isEmpty();
    }

    public boolean hasTokenInfo() {
        return !getPreferences().getString(KEY_ACCESS_TOKEN, "").isEmpty();
    }

    /**
     * Defaults to true when the setting was never written.
     */
    public boolean isAutoLogin() {
        return getPreferences().getBoolean("autoLogin", true);
    }

    /**
     * Returns an empty map when no access token is stored; the prefix is always "Bearer", whatever
     * tokenType holds.
     */
    public Map<String, String> makeSessionHeader() {
        Map<String, String> headers = new HashMap<>();
        String accessToken = getPreferences().getString(KEY_ACCESS_TOKEN, "");
        if (!accessToken.isEmpty()) {
            headers.put("Authorization", "Bearer " + accessToken);
        }
        return headers;
    }

    public void addSessionCookie(Map<String, String> headers, SecurePreferences prefs) {
        String cookie = prefs.getString(KEY_SESSION_COOKIE, "");
        if (!cookie.isEmpty()) {
            headers.put("Cookie", cookie);
        }
    }

    /**
     * Keeps the name=value part of a Set-Cookie response header.
     */
    public void checkSessionCookie(Map<String, String> headers, SecurePreferences prefs) {
        // A response without headers is ignored.
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // The header name matches in any case; if several entries match, the last one stored
            // wins.
            if ("Set-Cookie".equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                // Cuts at the first ';', so "sid=abc; Path=/; HttpOnly" becomes "sid=abc".
                String cookie = header.getValue().split(";", 2)[0].trim();
                if (!cookie.isEmpty()) {
                    prefs.edit().putString(KEY_SESSION_COOKIE, cookie).commit();
                }
            }
        }
    }

    /**
     * Turns null into "" so the request parameters never hold null.
     */
    public static String notNull(String value) {
        return value == null ? "" : value;
    }
}
