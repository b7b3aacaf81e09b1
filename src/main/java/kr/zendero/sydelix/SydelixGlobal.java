/*
 * Application subclass that holds app-wide cached data and performs the app's Volley networking.
 * onCreate stores the singleton and builds the SQLite tables and the secure preferences that later
 * request code reads. sendRequest posts form parameters; sendRequestPostForJson posts a JSONObject
 * body, optionally after an AppIronHelper auth whose token and session id become headers. Both
 * paths add SessionManager headers except for one login URL, attach mSessionListener, convert
 * success bodies with Gson, and route failures to the String or Json error listener, which may
 * retry after a token refresh.
 */
package kr.zendero.sydelix;

import android.app.Application;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.SessionListener;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.zendero.sydelix.securelib.appiron.AppIronHelper;

import garin.artemiy.sqlitesimple.library.SQLiteSimple;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import kr.zendero.sydelix.ralvilio.item.EzUserInfo;
import kr.zendero.sydelix.ralvilio.util.StringUtils;
import kr.zendero.sydelix.item.SpecialThemeListItems;
import kr.zendero.sydelix.item.SubwayStnItems;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.item.MercTabMenu;
import kr.zendero.sydelix.sqlite.models.PushMessage;
import kr.zendero.sydelix.sqlite.models.RecentArea;
import kr.zendero.sydelix.sqlite.models.RecentSearchHistory;
import kr.zendero.sydelix.util.App2AuthException;
import kr.zendero.sydelix.util.MaxCrunchConstants;
import kr.zendero.sydelix.util.SecurePreferences;
import kr.zendero.sydelix.util.SessionManager;

import org.json.JSONObject;

public class SydelixGlobal extends Application {

    public static final String TAG = "SydelixGlobal";
    public static final int DATABASE_VERSION = 1;


    ///////////////////////////////////////////////////////////////////////
    // 공용 데이터
    ///////////////////////////////////////////////////////////////////////

    public static SydelixGlobal instance;

    /**
     * Both this and instance are assigned only in onCreate, so getAppContext and getInstance
     * return null if called before the application is created.
     */
    public static Context sContext;

    /**
     * Created lazily by whichever of addToRequestQueue, sendRequest or sendRequestPostForJson runs
     * first. sendJsonRequest does not create it, so one of those must have run before it.
     */
    public RequestQueue requestQueue;

    public Tracker tracker;    //GA

    /**
     * Screen data shared across the app through the plain getters and setters below; each stays
     * null until a setter stores a value.
     */
    public MercTabMenu mercMenu = null;

    public MercTabMenu storeTabMenu = null;

    public SpecialThemeListItems themeList = null;		//특전, 테마

    public SubwayStnItems subwayStnItems = null;

    public EzUserInfo ezUserInfo = null;

    public MercTabMenu getMercMenu() {
        return mercMenu;
    }

    public void setMercMenu(MercTabMenu mercMenu) {
        this.mercMenu = mercMenu;
    }

    public MercTabMenu getStoreTabMenu() {
        return storeTabMenu;
    }

    public void setStoreTabMenu(MercTabMenu storeTabMenu) {
        this.storeTabMenu = storeTabMenu;
    }

    public SpecialThemeListItems getThemeList() {
        return themeList;
    }

    public void setThemeList(SpecialThemeListItems themeList) {
        this.themeList = themeList;
    }

    public SubwayStnItems getSubwayStnItems() {
        return subwayStnItems;
    }

    public void setSubwayStnItems(SubwayStnItems subwayStnItems) {
        this.subwayStnItems = subwayStnItems;
    }

    public EzUserInfo getEzUserInfo() {
        return ezUserInfo;
    }

    public void setEzUserInfo(EzUserInfo ezUserInfo) {
        this.ezUserInfo = ezUserInfo;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Attached to every request built in this class. Each callback builds a fresh
     * SecurePreferences from the singleton and passes it, with the headers map, to the matching
     * SessionManager method.
     */
    public SessionListener mSessionListener = new SessionListener() {
        @Override
        public void addSessionCookie(Map<String, String> headers) {

            SecurePreferences securePreferences = new SecurePreferences(SydelixGlobal.getInstance());
            SessionManager.getInstance().addSessionCookie(headers, securePreferences);
        }

        @Override
        public void checkSessionCookie(Map<String, String> headers) {
            SecurePreferences securePreferences = new SecurePreferences(SydelixGlobal.getInstance());
            SessionManager.getInstance().checkSessionCookie(headers, securePreferences);
        }
    };

    /**
     * Created in onCreate; the error listeners read prefEmail from it when building a
     * refresh_token grant.
     */
    public SecurePreferences securePreference;

    ///////////////////////////////////////////////////////////////////////
    // 공용함수
    ///////////////////////////////////////////////////////////////////////

    /**
     * 싱글톤 instance를 return한다.
     *
     * @return
     */
    public static synchronized SydelixGlobal getInstance() {
        return instance;
    }

    /**
     * Global Context 반환
     *
     * @return
     */
    public static Context getAppContext() {
        return sContext;
    }

    /**
     * securePreference 객체를 return한다.
     *
     * @return
     */
    public SecurePreferences getSecurePreference() {
        return securePreference;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored first, because mSessionListener and both request methods reach the application
        // through getInstance.
        instance = this;

        SQLiteSimple sqLiteSimple = new SQLiteSimple(this, DATABASE_VERSION);
        // Registers the three model classes with SQLiteSimple under DATABASE_VERSION.
        sqLiteSimple.create(RecentArea.class, PushMessage.class, RecentSearchHistory.class);

        sContext = getApplicationContext();
        securePreference = new SecurePreferences(getApplicationContext());
    }


    /**
     * request queue에 request를 추가한다. 이 함수를 사용할 경우, API 응답 코드에 대해 예외처리를 하지 않는다.
     *
     * @param req
     */
    public void addToRequestQueue(Request<?> req) {
        // Requests queued here get no session headers, session listener or error listener from
        // this class; the caller's request must supply its own.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(req);
    }

    /**
     * 네트워크 요청
     *
     * @param url            서버주소
     * @param params         파라미터
     * @param listener       응답받을 객체
     * @param responseObject 실제 사용될 객체
     */
    public synchronized void sendRequest(final String url, final Map<String, String> params, final OnRequestListener listener, final Class responseObject) {

        // The method is synchronized on the application, which serializes building and queueing
        // requests but not the network calls themselves.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        // Volley sends the map returned by getParams as the form-encoded POST body. The response
        // text is parsed with JSONObject whenever a listener exists, so it must be a JSON object
        // even when responseObject is null.
        final StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Object result = null;
                try {
                    // Gson runs only when a response class is given; otherwise result stays null
                    // and is still passed to the listener.
                    if (responseObject != null) {
                        Gson gson = new Gson();
                        result = gson.fromJson(response, responseObject);
                    }

                    if (listener != null) {
                        JSONObject json = new JSONObject(response);
                        listener.onReceiveResponse(url, json, result);
                    }
                } catch (Exception e) {
                    // Reached on a Gson or JSONObject parse failure, and also when
                    // listener.onReceiveResponse itself throws. Either way the listener, if any,
                    // receives a bare VolleyError with no network response.
                    if (listener != null) {
                        // If the first onReceiveError call throws, it is tried once more; a second
                        // throw propagates out of onResponse.
                        try {
                            listener.onReceiveError(url, new VolleyError());
                        } catch (Exception e2) {
                            listener.onReceiveError(url, new VolleyError());
                        }
                    }
                }
            }
        }, new StringRequestErrorListener(this, url, params, listener, responseObject)) {
            @Override
            public Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                // Volley's default getHeaders returns an empty immutable map, so it is copied
                // before the session headers are added. The login URL literal keeps only the
                // defaults.
                if(!url.equals("https://service.example/api/temp/login")){//인증 Url 일 경우, 빼자!!
                    headers = new HashMap<>(super.getHeaders());
                    headers.putAll(SessionManager.getInstance().makeSessionHeader());
                }else{
                    headers = super.getHeaders();
                }

                return headers;
            }
        };

        // getInstance() returns this same object once onCreate has run.
        sr.addSessionListener(getInstance().mSessionListener);

        requestQueue.add(sr);
    }

    /**
     * Returns an App2AuthException only when useAppIron is set and the response status is 406;
     * otherwise it returns null. The built-in default message is replaced when the body parses as
     * JSON. The new message is its message field (or the default if that field is absent) followed
     * by its status field in parentheses. For example, message "X" with status "S1" gives "X(S1)",
     * and a missing status gives "X(e)".
     */
    public static App2AuthException toAuthException(SydelixGlobal sydelixGlobal, boolean useAppIron, VolleyError error) {
        App2AuthException e = null;
        if (useAppIron) {
            if (error.networkResponse != null && error.networkResponse.statusCode == 406) {
                String message = "\uc571 \uc704\ubcc0\uc870 \uccb4\ud06c\uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.";
                try {
                    String jsonStr = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    JSONObject jo = new JSONObject(jsonStr);
                    message = jo.optString("message", "\uc571 \uc704\ubcc0\uc870 \uccb4\ud06c\uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.") + "(" + jo.optString("status", "e") + ")";
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e = new App2AuthException(message);
            }
        }
        return e;
    }

    /**
     * The shorter overloads fill in defaults: no response class, then useAppIron false.
     */
    public synchronized void sendRequestPostForJson(final String url, final JSONObject body, final OnRequestListener listener) {
        sendRequestPostForJson(url, body, listener, null);
    }


    public synchronized void sendRequestPostForJson(final String url, final JSONObject body, final OnRequestListener listener, final Class responseObject) {
        sendRequestPostForJson(url, body, listener, responseObject, false);
    }

    public synchronized void sendRequestPostForJson(final String url, final JSONObject body, final OnRequestListener listener, final Class responseClass, final boolean useAppIron) {
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this);
        }

        // The listener is told the request is starting before any auth or network step, with null
        // as the second argument.
        if (listener != null) {
            listener.sendRequest(url, null);
        }

        if (useAppIron) {
            // Under useAppIron the POST waits for authAppAsync against APPIRON_1AUTH_URL. On
            // success the auth result supplies the extra headers. On failure no request is sent,
            // and the listener gets an App2AuthException carrying the helper's error message.
            AppIronHelper.authAppAsync(this, MaxCrunchConstants.APPIRON_1AUTH_URL, 2, new AppIronHelper.IAppAuthResultListener() {
                @Override
                public void onAuthResult(AppIronHelper.AppIronResult appIronResult) {
                    if (appIronResult.mIsSuccess) {
                        sendJsonRequestWithAuth(SydelixGlobal.this, url, body, listener, responseClass, useAppIron, appIronResult);
                    } else {
                        App2AuthException e = new App2AuthException(appIronResult.mErrorMsg);
                        if (listener != null) {
                            listener.onReceiveError(url, e);
                        }
                    }
                }
            });
        } else {
            // Without useAppIron the request goes out immediately, with no auth result and so no
            // auth headers.
            sendJsonRequest(url, body, listener, responseClass, useAppIron, null);
        }
    }

    /**
     * Static bridge that lets the auth callback reach the instance method through
     * SydelixGlobal.this.
     */
    public static void sendJsonRequestWithAuth(
            SydelixGlobal thisObj,
            final String url,
            final JSONObject body,
            final OnRequestListener listener,
            final Class responseClass,
            final boolean useAppIron,
            AppIronHelper.AppIronResult appIronResult
    ) {
        thisObj.sendJsonRequest(url, body, listener, responseClass, useAppIron, appIronResult);
    }

    public final synchronized void sendJsonRequest(
            final String url, //호출 URL
            final JSONObject body,  //파라미터
            final OnRequestListener listener,   //응답 받을 리스너
            final Class responseClass,
            final boolean useAppIron, //appiron사용여부
            final AppIronHelper.AppIronResult appIronResult //appiron 객체
    ) {
        // Volley sends body as the JSON request body. The success path converts the response with
        // Gson when responseClass is set, then passes both the raw JSONObject and the converted
        // result to the listener.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Object result = null;
                        try {
                            if (responseClass != null) {
                                Gson gson = new Gson();
                                result = gson.fromJson(response.toString(), responseClass);
                            }

                            if (listener != null) {
                                // With a null response and a non-null responseClass,
                                // response.toString() above throws first, and the catch reports a
                                // plain VolleyError instead of this ParseError.
                                if(response == null){
                                    listener.onReceiveError(url, new ParseError());

                                }else {
                                    listener.onReceiveResponse(url, response, result);
                                }
                            }

                        } catch (Exception e) {
                            // A Gson failure, or an exception thrown inside the listener's own
                            // onReceiveResponse, ends up here as a bare VolleyError without a
                            // network response.
                            if (listener != null) {
                                listener.onReceiveError(url, new VolleyError());
                            }
                        }
                    }

                }, new JsonRequestErrorListener(this, url, useAppIron, listener, body, responseClass)) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                //http 헤더 처리
                Map<String, String> headers;

                // Follows the same login-URL rule as sendRequest. The appiron_token and
                // appiron_sid headers are added only when useAppIron is set and an auth result
                // exists, each value passed through StringUtils.notNullString.
                if(!url.equals("https://service.example/api/temp/login")){//인증 Url 일 경우, 빼자!!
                    headers = new HashMap<>(super.getHeaders());
                    headers.putAll(SessionManager.getInstance().makeSessionHeader());

                    if (useAppIron && appIronResult != null) {
                        headers.put("appiron_token", StringUtils.notNullString(appIronResult.mAuthToken));
                        headers.put("appiron_sid", StringUtils.notNullString(appIronResult.mSessionId));
                    }
                }else{
                    headers = super.getHeaders();
                }

                return headers;
            }


            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }

        };

        jsonObjectRequest.addSessionListener(getInstance().mSessionListener);

        // The queue already exists here, because every call path in this class reaches this method
        // through sendRequestPostForJson.
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * GA를 위한 tracker를 초기화 시켜 생성한다.
     *
     * @return
     */
    synchronized public Tracker getDefaultTracker() {
        // Builds the tracker from the R.xml.global_tracker configuration on first use and returns
        // the same instance afterwards. The method is synchronized so concurrent first calls
        // create only one tracker.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
}
