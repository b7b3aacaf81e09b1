// Stand-in for the AppIron app-integrity SDK (com.barun.appiron.android.AppIron). authApp asks the
// test backend for a session: it POSTs the form field app_key to <sydelix.server>/api/appiron/auth
// and expects JSON {"code":"0000","session_id":..,"token":..}. It returns the backend's code and, on
// "0000", keeps the session id and token. With no server set or no answer it returns "1100", and
// with an unreadable answer "9999".
package com.barun.appiron.android;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AppIron {

	private static AppIron instance;

	private String sessionId;
	private String token;

	private AppIron() {
	}

	public static synchronized AppIron getInstance(Context context) {
		if (instance == null) {
			instance = new AppIron();
		}
		return instance;
	}

	public synchronized String authApp(String appKey) {
		sessionId = null;
		token = null;
		String server = System.getProperty("sydelix.server");
		if (server == null || server.isEmpty()) {
			return "1100";
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(server + "/api/appiron/auth").openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] body = ("app_key=" + URLEncoder.encode(appKey == null ? "" : appKey, "UTF-8"))
					.getBytes(StandardCharsets.UTF_8);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "1100";
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					answer.write(buffer, 0, n);
				}
			}
			JSONObject json = new JSONObject(answer.toString("UTF-8"));
			String code = json.getString("code");
			if ("0000".equals(code)) {
				sessionId = json.getString("session_id");
				token = json.getString("token");
			}
			return code;
		} catch (IOException e) {
			return "1100";
		} catch (JSONException e) {
			return "9999";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public synchronized String getSessionId() {
		return sessionId;
	}

	public synchronized String getToken() {
		return token;
	}
}
