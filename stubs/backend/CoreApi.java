// Test backend: stands in for the app's servers — sessions (token grant), the AppIron check and the theme list.
package backend;

import com.google.gson.JsonObject;

import java.util.UUID;

import static backend.TestBackend.map;
import static backend.TestBackend.Store.str;

public class CoreApi {

	public static void register(TestBackend b) {
		b.route("/oauth/token", CoreApi::token);
		b.route("/api/appiron/auth", req -> {
			if (req.get("app_key", "").isEmpty()) return map("code", "1001", "message", "app_key missing");
			String sid = UUID.randomUUID().toString(), token = UUID.randomUUID().toString();
			req.backend.appIron.put(sid, token);
			return map("code", "0000", "session_id", sid, "token", token);
		});
		b.route("/api/inf/theme/themeList", req -> map("res_code", "0000", "theme_list", req.store().list("themes")));
	}

	/** password grant (email + password, or oauth_type + oauth_key for social users) and refresh_token grant. */
	static Object token(TestBackend.Req req) {
		String email = null;
		if ("password".equals(req.get("grant_type"))) {
			String name = req.get("username", req.get("user_name", ""));
			String password = req.get("password", ""), type = req.get("oauth_type", ""), key = req.get("oauth_key", "");
			boolean social = !type.isEmpty() && !"0".equals(type);
			for (JsonObject u : req.store().list("users")) {
				if ("9".equals(str(u, "user_st"))) continue;
				boolean ok = social
						? type.equals(str(u, "oauth_type")) && !key.isEmpty() && key.equals(str(u, "oauth_key")) && (name.isEmpty() || name.equals(str(u, "email")))
						: name.equals(str(u, "email")) && !password.isEmpty() && password.equals(str(u, "passwd"));
				if (ok) email = str(u, "email");
			}
		} else if ("refresh_token".equals(req.get("grant_type"))) {
			email = req.backend.refreshTokens.remove(req.get("refresh_token", ""));
		}
		if (email == null) return new TestBackend.Reply(400, map("error", "invalid_grant"));
		String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
		req.backend.tokens.put(access, email);
		req.backend.refreshTokens.put(refresh, email);
		JsonObject user = req.store().find("users", "email", email);
		// Access tokens issued here never expire. The reply reports expires_in as 3600 seconds,
		// but nothing ever removes the token from the tokens map. Under OAuth 2.0, a server treats
		// expires_in as the token's lifetime.
		return new TestBackend.Reply(200, map("access_token", access, "refresh_token", refresh, "token_type", "bearer", "expires_in", 3600,
				"user_id", email, "nick_name", str(user, "nick_name")))
				.header("Set-Cookie", "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/");
	}

	/** The signed-in user's email from "Authorization: Bearer <token>", or null. */
	public static String userOf(TestBackend.Req req) {
		String auth = req.header("Authorization");
		if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
		return req.backend.tokens.get(auth.substring(7).trim());
	}

	/** The signed-in user's email; answers 401 when the request carries no known token. */
	public static String needUser(TestBackend.Req req) throws TestBackend.HttpError {
		String email = userOf(req);
		if (email == null) throw new TestBackend.HttpError(401, map("error", "invalid_token", "res_code", "9401"));
		return email;
	}
}
