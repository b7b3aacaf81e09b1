/*
 * Checks SessionManager against a test backend that setUp starts on a free port before each test
 * and tearDown stops after it. Most tests run a token grant through the grant helper, which idles
 * the main looper until a listener reports, then read what SecurePreferences and the session
 * header hold. The refresh test spoils the stored access token and sends a request through
 * SydelixGlobal, expecting a successful answer and a new stored token. The last test reopens
 * SecurePreferences and inspects the raw preferences file.
 */
package kr.zendero.sydelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.item.SUserInfo;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.interfaces.OnTokenPublishListener;
import kr.zendero.sydelix.util.SecurePreferences;
import kr.zendero.sydelix.util.SessionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;

/** SessionManager's token grant, session header and cookie, the 401 refresh, SecurePreferences. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * startBackend also points the sydelix.server property at this instance, so requests made
     * after setUp reach it.
     */
    TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Runs a grant and returns "published:true|false" or "error:<status>". */
    static String grant(String grantType, String user, String password) {
        // Same request shape as AppTestSupport.login but with no OAuth key set; a successful grant
        // stores oauthType "0", as the first test checks.
        SUserInfo info = new SUserInfo();
        info.setGrantType(grantType);
        info.setUserName(user);
        info.setPassword(password);
        info.setOauthType("0");
        // Stays null until one of the two callbacks runs, which is what the wait below polls for.
        AtomicReference<String> outcome = new AtomicReference<>();
        SessionManager.getInstance().publishAccessToken(info, new OnTokenPublishListener() {
            @Override
            public void onPublished(boolean isSuccess) {
                outcome.set("published:" + isSuccess);
            }

            @Override
            public void onError(Exception e) {
                // A failure with no HTTP response is reported as "error:-1"; a refused grant
                // carries its status, e.g. "error:400" for a wrong password.
                VolleyError error = (VolleyError) e;
                outcome.set("error:" + (error.networkResponse == null ? -1 : error.networkResponse.statusCode));
            }
        });
        // The listener's callback only runs while the main looper is idled, so the wait loops for
        // up to 10 seconds before failing.
        AppTestSupport.idleUntil(() -> outcome.get() != null, 10000);
        return outcome.get();
    }

    @Test
    public void passwordGrantStoresLoginAndSessionHeader() {
        assertEquals("published:true", grant("password", "user@example.com", "test1234!"));
        SecurePreferences prefs = new SecurePreferences(RuntimeEnvironment.getApplication());
        assertEquals("user@example.com", prefs.getString("prefEmail", ""));
        assertEquals("0", prefs.getString("oauthType", ""));
        // After the grant, needPublishToken is true; after expireAccessToken, it is false and the
        // header map is empty.
        assertTrue(SessionManager.getInstance().makeSessionHeader().get("Authorization").startsWith("Bearer "));
        assertTrue(SessionManager.getInstance().needPublishToken());

        // The grant's Set-Cookie is stored and goes out on the next request.
        Map<String, String> headers = new HashMap<>();
        // The cookie stored from the grant's Set-Cookie is copied into the map under "Cookie".
        SessionManager.getInstance().addSessionCookie(headers, prefs);
        assertTrue(headers.get("Cookie").startsWith("JSESSIONID="));

        SessionManager.getInstance().expireAccessToken();
        assertEquals("", prefs.getString("prefEmail", ""));
        assertTrue(SessionManager.getInstance().makeSessionHeader().isEmpty());
        assertFalse(SessionManager.getInstance().needPublishToken());
    }

    @Test
    public void wrongPasswordIsRefusedWith400() {
        assertEquals("error:400", grant("password", "user@example.com", "wrong"));
        assertEquals("", new SecurePreferences(RuntimeEnvironment.getApplication()).getString("prefEmail", ""));
    }

    @Test
    public void responseCookieReplacesStoredOne() {
        SecurePreferences prefs = new SecurePreferences(RuntimeEnvironment.getApplication());
        Map<String, String> response = new HashMap<>();
        // The header name is lower-case here, and only the name=value part is expected back:
        // "JSESSIONID=abc; Path=/" becomes "JSESSIONID=abc".
        response.put("set-cookie", "JSESSIONID=abc; Path=/");
        SessionManager.getInstance().checkSessionCookie(response, prefs);
        Map<String, String> request = new HashMap<>();
        SessionManager.getInstance().addSessionCookie(request, prefs);
        assertEquals("JSESSIONID=abc", request.get("Cookie"));
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndRequestResent() {
        assertEquals("published:true", grant("password", "user@example.com", "test1234!"));
        SecurePreferences prefs = new SecurePreferences(RuntimeEnvironment.getApplication());
        // A token the backend won't accept forces the 401 path, so SessionManager has to refresh
        // before the request is resent.
        prefs.edit().putString("accessToken", "stale").commit();

        AtomicReference<String> outcome = new AtomicReference<>();
        SydelixGlobal.getInstance().sendRequest("https://api.example/api/inf/myacc/myAcc", new HashMap<String, String>(), new OnRequestListener() {
            @Override
            public void sendRequest(String url, Class outClass) {
            }

            @Override
            public void onReceiveResponse(String url, JSONObject jsonObject, Object object) {
                outcome.set("ok:" + ((ResultValidityItem) object).getRes_code());
            }

            @Override
            public void onReceiveError(String url, VolleyError error) {
                outcome.set("error");
            }
        }, ResultValidityItem.class);
        AppTestSupport.idleUntil(() -> outcome.get() != null, 10000);
        // Success after the refresh shows as res_code "0000", and the stored token must no longer
        // be "stale".
        assertEquals("ok:0000", outcome.get());
        assertNotEquals("stale", prefs.getString("accessToken", "stale"));
    }

    @Test
    public void securePreferencesRoundTripAndHideWhatTheyStore() {
        Context context = RuntimeEnvironment.getApplication();
        new SecurePreferences(context).edit().putString("prefEmail", "someone@example.com").putInt("languageFlag", 2).putBoolean("autoLogin", false).commit();
        // A new instance reads the values back from storage rather than from the writer.
        SecurePreferences again = new SecurePreferences(context);
        assertEquals("someone@example.com", again.getString("prefEmail", ""));
        assertEquals(2, again.getInt("languageFlag", 0));
        assertFalse(again.getBoolean("autoLogin", true));
        assertTrue(again.contains("prefEmail"));
        // The raw file behind SecurePreferences must not contain the e-mail anywhere in its keys
        // or values.
        assertFalse(context.getSharedPreferences("kr.zendero.sydelix.secure", Context.MODE_PRIVATE).getAll().toString().contains("someone"));
    }
}
