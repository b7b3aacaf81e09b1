// Test backend: stands in for the app's servers — accounts: duplicate check, social keys, password mail, SMS check, sign-up,
// my page (profile, favourites, own reviews and questions, nickname, photo, password, withdrawal) and the Naver profile
// (/v1/nid/me). Likes, reviews and questions are DetailApi's shop_likes, shop_reviews and shop_qnas (it also deletes them).
package backend;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.TestBackend.map;
import static backend.TestBackend.Store.str;

public class AccountApi {

	static final SecureRandom RANDOM = new SecureRandom();

	public static void register(TestBackend b) {
		b.route("/api/inf/join/dupUser", req -> {
			JsonObject u = req.store().find("users", "email", dec(req.get("email")));
			return u == null ? map("res_code", "0000") : map("res_code", "1001", "user_st", str(u, "user_st"), "res_msg", "이미 가입된 이메일입니다.");
		});
		b.route("/api/inf/join/regOAuthKey", req -> {
			JsonObject u = active(req, req.get("email", ""));
			if (u == null || req.get("oauth_key", "").isEmpty()) return fail("1002", "가입된 회원이 아닙니다.");
			u.addProperty("oauth_type", req.get("oauth_type", ""));
			u.addProperty("oauth_key", req.get("oauth_key"));
			u.addProperty("oauth_photo_url", req.get("oauth_photo_url", ""));
			return ok();
		});
		// No mail goes out here: the reply only tells whether a password account has that address.
		b.route("/api/inf/join/findPasswd", req -> {
			JsonObject u = active(req, req.get("email", ""));
			return u == null || str(u, "passwd").isEmpty() ? fail("1003", "비밀번호로 가입한 회원이 아닙니다.") : ok();
		});
		b.route("/api/inf/join/authSms", AccountApi::authSms);
		b.route("/api/inf/join/authSmsConfirm", req -> {
			JsonObject s = req.store().find("sms_auth", "session", session(req));
			if (s == null || !str(s, "auth_code").equals(req.get("auth_code", ""))) return fail("1005", "인증번호가 맞지 않습니다.");
			s.addProperty("confirmed", "Y");
			return ok();
		});
		b.route("/api/inf/join/registUser", AccountApi::registUser);
		b.route("/api/inf/myacc/myAcc", req -> {
			JsonObject u = me(req);
			return map("res_code", "0000", "name", str(u, "name"), "nick_name", str(u, "nick_name"), "birthday", str(u, "birthday"),
					"hp_num", str(u, "hp_num"), "user_photo_url", str(u, "user_photo_url"), "oauth_photo_url", str(u, "oauth_photo_url"),
					"passwd_yn", str(u, "passwd").isEmpty() ? "N" : "Y");
		});
		b.route("/api/inf/myacc/myFavorite", AccountApi::myFavorite);
		b.route("/api/inf/myacc/myReview", req -> {
			String email = CoreApi.needUser(req);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (JsonObject r : req.store().list("shop_reviews")) {
				if (!email.equals(str(r, "user_id"))) continue;
				JsonObject shop = req.store().find("shops", "merc_mid", str(r, "mhr_mid"));
				rows.add(map("mhr_mid", str(r, "mhr_mid"), "merc_nm", str(shop, "merc_nm"), "merc_ment", str(shop, "merc_ment"),
						"merc_star_nbr", str(shop, "avg_star"), "rgt_dtm", str(r, "rgt_dtm"), "star_nbr", str(r, "star_nbr"),
						"review", str(r, "review"), "reply", str(r, "reply"), "nick_name", str(me(req), "nick_name"),
						"user_photo_url", str(me(req), "user_photo_url")));
			}
			return map("res_code", "0000", "review_list", rows);
		});
		b.route("/api/inf/myacc/myQna", req -> {
			String email = CoreApi.needUser(req);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (JsonObject q : req.store().list("shop_qnas")) {
				if (!email.equals(str(q, "user_id"))) continue;
				JsonObject shop = req.store().find("shops", "merc_mid", str(q, "mhr_mid"));
				Map<String, Object> row = map("org_mhr_mid", str(q, "mhr_mid"), "org_user_id", email, "org_nick_name", str(me(req), "nick_name"),
						"merc_nm", str(shop, "merc_nm"), "merc_ment", str(shop, "merc_ment"), "merc_star_nbr", str(shop, "avg_star"),
						"org_user_photo_url", str(me(req), "user_photo_url"));
				for (String f : new String[] {"org_qna_id", "org_qna", "org_secret_yn", "org_rgt_dtm", "rep_qna_id", "rep_qna", "rep_secret_yn", "rep_rgt_dtm"})
					row.put(f, str(q, f));
				rows.add(row);
			}
			return map("res_code", "0000", "qna_list", rows);
		});
		b.route("/api/inf/myacc/modifyMyAcc", req -> {
			JsonObject u = me(req);
			String nick = dec(req.get("nick_name")).trim();
			if (nick.isEmpty()) return fail("1006", "닉네임을 입력해 주세요.");
			u.addProperty("nick_name", nick);
			return ok();
		});
		// The user gets a new relative photo path, as the real server would hand out; the photo is served there.
		b.route("/api/inf/myacc/modifyMyAccIntro", req -> {
			JsonObject u = me(req);
			byte[] photo = req.files.get("user_photo_url");
			if (photo == null || photo.length == 0) return fail("1007", "사진이 없습니다.");
			String name = req.fileNames.get("user_photo_url");
			String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
			u.addProperty("user_photo_url", "/upload/profile/" + UUID.randomUUID().toString().replace("-", "") + ext);
			req.backend.images.put(str(u, "user_photo_url"), photo);
			return ok();
		});
		b.route("/api/inf/myacc/modifyMyPasswd", req -> {
			JsonObject u = me(req);
			String oldPw = dec(req.get("old_passwd")), newPw = dec(req.get("new_passwd"));
			if (oldPw.isEmpty() || !oldPw.equals(str(u, "passwd"))) return fail("1008", "현재 비밀번호가 맞지 않습니다.");
			if (newPw.isEmpty()) return fail("1009", "새 비밀번호를 입력해 주세요.");
			u.addProperty("passwd", newPw);
			return ok();
		});
		// A withdrawn account stays on file with user_st "9": its tokens stop working and its e-mail cannot sign up again.
		b.route("/api/inf/myacc/deleteMyAcc", req -> {
			JsonObject u = me(req);
			u.addProperty("user_st", "9");
			req.backend.tokens.values().removeIf(u.get("email").getAsString()::equals);
			req.backend.refreshTokens.values().removeIf(u.get("email").getAsString()::equals);
			return ok();
		});
		// Naver's profile API: the account signed in at the Naver login stand-in is the first of naver_profiles.
		b.route("/v1/nid/me", req -> {
			String auth = req.header("Authorization");
			List<JsonObject> profiles = req.store().list("naver_profiles");
			// This stub accepts any non-blank Bearer token and always answers with the first
			// stored profile, unlike Naver's profile API, which answers only for a valid access
			// token and returns the profile of the account that the token belongs to.
			if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty() || profiles.isEmpty())
				return new TestBackend.Reply(401, map("resultcode", "024", "message", "Authentication failed"));
			return map("resultcode", "00", "message", "success", "response", profiles.get(0));
		});
	}

	/** Keeps a 6-digit code for the caller's session (a new session cookie when it has none). */
	static Object authSms(TestBackend.Req req) {
		String phone = dec(req.get("hp_phone_num")).replace("-", "");
		if (!phone.matches("01[0-9]{8,9}")) return fail("1004", "휴대폰 번호가 맞지 않습니다.");
		String sid = session(req);
		TestBackend.Reply reply = new TestBackend.Reply(200, ok());
		if (sid == null) {
			sid = UUID.randomUUID().toString().replace("-", "");
			reply.header("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
		}
		JsonObject s = req.store().find("sms_auth", "session", sid);
		if (s == null) {
			s = new JsonObject();
			s.addProperty("session", sid);
			req.store().add("sms_auth", s);
		}
		s.addProperty("hp_num", phone);
		s.addProperty("auth_code", String.format("%06d", RANDOM.nextInt(1000000)));
		s.addProperty("confirmed", "N");
		return reply;
	}

	/** Every field comes URL-encoded by the app; the phone must be the one this session confirmed by SMS. */
	static Object registUser(TestBackend.Req req) {
		String email = dec(req.get("email")).trim(), type = dec(req.get("oauth_type")), key = dec(req.get("oauth_key"));
		String passwd = dec(req.get("passwd")), phone = dec(req.get("hp_num")).replace("-", "");
		JsonObject s = req.store().find("sms_auth", "session", session(req));
		if (s == null || !"Y".equals(str(s, "confirmed")) || !phone.equals(str(s, "hp_num"))) return fail("1101", "휴대폰 인증이 필요합니다.");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || req.store().find("users", "email", email) != null) return fail("1102", "가입할 수 없는 이메일입니다.");
		if ("0".equals(type) ? passwd.isEmpty() : key.isEmpty() || !type.matches("[123]")) return fail("1103", "가입 정보가 맞지 않습니다.");
		JsonObject u = new JsonObject();
		u.addProperty("email", email);
		u.addProperty("passwd", "0".equals(type) ? passwd : "");
		for (String f : new String[] {"name", "nick_name", "gender", "birthday", "oauth_photo_url", "gps_yn", "terms_yn"}) u.addProperty(f, dec(req.get(f)));
		u.addProperty("hp_num", phone);
		u.addProperty("oauth_type", type);
		u.addProperty("oauth_key", "0".equals(type) ? "" : key);
		u.addProperty("user_photo_url", "");
		u.addProperty("user_st", "1");
		for (String f : new String[] {"resv_yn", "deal_yn", "ask_yn"}) u.addProperty(f, "Y");
		req.store().add("users", u);
		req.store().remove("sms_auth", s);
		return ok();
	}

	/** The user's liked shops, nearest first when the caller sends its position. */
	static Object myFavorite(TestBackend.Req req) throws TestBackend.HttpError {
		String email = CoreApi.needUser(req);
		Double lat = ShopApi.num(dec(req.get("latitude"))), lng = ShopApi.num(dec(req.get("longitude")));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (JsonObject like : req.store().list("shop_likes")) {
			if (!email.equals(str(like, "user_id"))) continue;
			JsonObject s = req.store().find("shops", "merc_mid", str(like, "mhr_mid"));
			if (s == null) continue;
			Map<String, Object> row = map("mhr_mid", str(s, "merc_mid"));
			for (String f : new String[] {"merc_nm", "merc_ment", "merc_url", "pos_head_cd", "pos_merc_cd", "biz_top_cd", "biz_med_cd", "biz_top_nm",
					"biz_med_nm", "hotmenu_yn", "stmp_yn", "deal_yn", "trs_yn", "aos_yn", "merc_grade", "cnt_amount", "avg_star", "like_cnt",
					"review_cnt", "latitude", "longitude"}) row.put(f, str(s, f));
			Double sLat = ShopApi.num(str(s, "latitude")), sLng = ShopApi.num(str(s, "longitude"));
			row.put("distance", String.valueOf(lat == null || lng == null || sLat == null || sLng == null ? 0 : Math.round(ShopApi.metres(lat, lng, sLat, sLng))));
			rows.add(row);
		}
		rows.sort((a, c) -> Long.compare(Long.parseLong((String) a.get("distance")), Long.parseLong((String) c.get("distance"))));
		for (int i = 0; i < rows.size(); i++) rows.get(i).put("nIndex", String.valueOf(i));
		return map("res_code", "0000", "favor_list", rows);
	}

	/** The signed-in user's record (401 without a valid token). */
	static JsonObject me(TestBackend.Req req) throws TestBackend.HttpError {
		JsonObject u = req.store().find("users", "email", CoreApi.needUser(req));
		if (u == null) throw new TestBackend.HttpError(401, map("error", "invalid_token", "res_code", "9401"));
		return u;
	}

	static JsonObject active(TestBackend.Req req, String email) {
		JsonObject u = req.store().find("users", "email", email);
		return u == null || "9".equals(str(u, "user_st")) ? null : u;
	}

	/** The JSESSIONID the request's Cookie header carries, or null. */
	static String session(TestBackend.Req req) {
		String cookie = req.header("Cookie");
		if (cookie == null) return null;
		for (String part : cookie.split(";")) {
			String p = part.trim();
			if (p.startsWith("JSESSIONID=")) return p.substring(11);
		}
		return null;
	}

	/** The app URL-encodes most values before the form encoding, so they arrive encoded once more. */
	static String dec(String v) {
		try {
			return v == null ? "" : URLDecoder.decode(v, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return v;
		}
	}

	static Map<String, Object> ok() {
		return map("res_code", "0000", "res_msg", "");
	}

	static Map<String, Object> fail(String code, String msg) {
		return map("res_code", code, "res_msg", msg);
	}
}
