// Test backend: stands in for the app's servers — theme details, counts and comments, the monthly hot places,
// the attendance event (check-ins per user and day), notices and the online store lists.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.DetailApi.map2;
import static backend.DetailApi.result;
import static backend.TestBackend.map;
import static backend.TestBackend.Store.str;

public class ContentApi {

	static final String[] STORE_ROW = {"merc_mid", "merc_nm", "biz_top_nm", "biz_top_cd", "seller_id", "seller_num", "seller_name", "seller_state",
			"home_id", "product_idx", "product_img", "prdt_reg_date", "odr_reg_date", "frandtl_seller_id", "frandtl_seller_num", "frandtl_home_id"};

	public static void register(TestBackend b) {
		b.route("/api/inf/theme/themeDtl", ContentApi::themeDetail);
		b.route("/api/inf/theme/themeUpdateCnt", ContentApi::themeCount);
		b.route("/api/inf/theme/themeCommentList", req -> map("res_code", "0000", "comment_list", comments(req, req.get("theme_id", ""))));
		b.route("/api/inf/theme/themeInsertComment", ContentApi::commentInsert);
		b.route("/api/inf/theme/themeDeleteComment", ContentApi::commentDelete);
		b.route("/api/inf/theme/monthlyPlace", ContentApi::monthly);
		b.route("/api/inf/evntcpon/attendUser", req -> attend(req, false));
		b.route("/api/inf/evntcpon/attendUserReg", req -> attend(req, true));
		b.route("/api/inf/main/noticePop", req -> map("res_code", "0000", "noti_list", notices(req, true)));
		b.route("/api/inf/myacc/myNotice", req -> map("res_code", "0000", "noti_list", notices(req, false)));
		b.route("/api/inf/listhead/listStore", req -> stores(req, false));
		b.route("/api/inf/listhead/srchStore", req -> stores(req, true));
	}

	static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/** A theme: its list entry (themes) joined with its detail entry (theme_details); a theme without images has only the latter. */
	static JsonObject theme(TestBackend.Req req, String id) {
		JsonObject detail = req.store().find("theme_details", "theme_id", id);
		if (detail == null) return null;
		JsonObject t = req.store().find("themes", "theme_id", id);
		JsonObject out = t == null ? new JsonObject() : t.deepCopy();
		for (Map.Entry<String, JsonElement> e : detail.entrySet()) out.add(e.getKey(), e.getValue());
		return out;
	}

	static Object themeDetail(TestBackend.Req req) {
		String id = req.get("theme_id", "");
		JsonObject t = theme(req, id);
		if (t == null) return result("9404", "테마가 없습니다.");
		List<Map<String, Object>> images = new ArrayList<>();
		for (JsonElement url : t.getAsJsonArray("images"))
			images.add(map("theme_id", id, "seq_no", images.size(), "url", url.getAsString(), "lst_updr_id", str(t, "writer"), "lst_upd_dtm", str(t, "rgt_dt")));
		List<Map<String, String>> shops = new ArrayList<>();
		for (JsonElement mid : t.getAsJsonArray("merc_mids")) {
			JsonObject s = req.store().find("shops", "merc_mid", mid.getAsString());
			if (s != null) shops.add(map2("mhr_mid", str(s, "merc_mid"), "merc_nm", str(s, "merc_nm"), "merc_url", str(s, "merc_url"), "merc_ment", str(s, "merc_ment")));
		}
		List<JsonObject> others = new ArrayList<>();
		for (JsonElement other : t.getAsJsonArray("another_ids")) {
			JsonObject o = theme(req, other.getAsString());
			if (o == null) continue;
			JsonObject item = new JsonObject();
			for (String f : new String[] {"nIndex", "theme_id", "rgt_dt", "title", "area_id", "url", "writer", "topic_code", "image_cnt", "keyword_list"})
				if (o.has(f)) item.add(f, o.get(f));
			if (!item.has("image_cnt")) item.addProperty("image_cnt", o.getAsJsonArray("images").size());
			others.add(item);
		}
		List<Map<String, String>> comments = comments(req, id);
		return map("res_code", "0000", "theme_id", id, "title", str(t, "title"), "writer", str(t, "writer"), "view_cnt", str(t, "view_cnt"),
				"share_cnt", str(t, "share_cnt"), "topic_code", str(t, "topic_code"), "comment_cnt", String.valueOf(comments.size()),
				"cover_url", str(t, "cover_url"), "cont", str(t, "cont"), "image_list", images, "merc_list", shops, "another_theme_list", others,
				"keyword_list", t.has("keyword_list") ? t.get("keyword_list") : new ArrayList<>(), "comment_list", comments);
	}

	/** Adds 1 to view_cnt or share_cnt, whichever is sent. */
	static Object themeCount(TestBackend.Req req) {
		JsonObject detail = req.store().find("theme_details", "theme_id", req.get("theme_id", ""));
		if (detail == null) return result("9404", "테마가 없습니다.");
		synchronized (req.store()) {
			for (String key : new String[] {"view_cnt", "share_cnt"})
				if ("1".equals(req.get(key))) detail.addProperty(key, String.valueOf(Long.parseLong("0" + str(detail, key)) + 1));
		}
		return result("0000", "");
	}

	/** The theme's comments, newest first, with the writer's nick name and photo and how many days ago ("n일전"). */
	static List<Map<String, String>> comments(TestBackend.Req req, String themeId) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (JsonObject c : req.store().list("theme_comments")) {
			if (!themeId.equals(str(c, "theme_id"))) continue;
			JsonObject u = req.store().find("users", "email", str(c, "user_id"));
			long days = 0;
			try {
				days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(str(c, "fst_rgtd_dtm")).getTime()) / 86400000L;
			} catch (java.text.ParseException ignored) {
			}
			rows.add(0, map2("comment_id", str(c, "comment_id"), "comment_msg", str(c, "comment_msg"), "fst_rgtd_dtm", str(c, "fst_rgtd_dtm"),
					"user_id", str(c, "user_id"), "user_photo_url", str(u, "user_photo_url"), "nick_name", str(u, "nick_name"),
					"lst_upd_dtm", str(c, "fst_rgtd_dtm"), "diff", days < 1 ? "오늘" : days + "일전"));
		}
		return rows;
	}

	/** The comment arrives URL-encoded once more than the form encoding (the app encodes it). */
	static Object commentInsert(TestBackend.Req req) throws TestBackend.HttpError {
		String user = CoreApi.needUser(req);
		String id = req.get("theme_id", ""), msg = DetailApi.text(req, "comment_msg");
		if (req.store().find("theme_details", "theme_id", id) == null) return result("9404", "테마가 없습니다.");
		if (msg.isEmpty()) return result("9001", "내용을 입력해주세요.");
		JsonObject c = new JsonObject();
		synchronized (req.store()) {
			long next = 1;
			for (JsonObject o : req.store().list("theme_comments")) next = Math.max(next, Long.parseLong(str(o, "comment_id")) + 1);
			c.addProperty("comment_id", String.valueOf(next));
		}
		c.addProperty("theme_id", id);
		c.addProperty("user_id", user);
		c.addProperty("comment_msg", msg);
		c.addProperty("fst_rgtd_dtm", DetailApi.now());
		req.store().add("theme_comments", c);
		return result("0000", "");
	}

	/** Only the writer deletes a comment. */
	static Object commentDelete(TestBackend.Req req) throws TestBackend.HttpError {
		String user = CoreApi.needUser(req);
		JsonObject c = req.store().find("theme_comments", "comment_id", req.get("comment_id", ""));
		if (c == null) return result("9404", "댓글이 없습니다.");
		if (!user.equals(str(c, "user_id"))) return result("9003", "본인의 댓글만 삭제할 수 있습니다.");
		req.store().remove("theme_comments", c);
		return result("0000", "");
	}

	/** yyyyMM of the month that lies months_ago before the current one (the data keeps its months relative to today). */
	static String month(JsonObject m) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -m.get("months_ago").getAsInt());
		return new SimpleDateFormat("yyyyMM").format(c.getTime());
	}

	/** The month's hot places (nearest first from the sent position) and the range of months that have any. */
	static Object monthly(TestBackend.Req req) {
		String min = "", max = "";
		JsonObject m = null;
		for (JsonObject o : req.store().list("monthly_places")) {
			String month = month(o);
			if (min.isEmpty() || month.compareTo(min) < 0) min = month;
			if (max.isEmpty() || month.compareTo(max) > 0) max = month;
			if (month.equals(req.get("month"))) m = o;
		}
		if (m == null) return map("res_code", "9404", "res_msg", "해당월에 대한 정보가 없습니다.", "min_month", min, "max_month", max, "merc_list", new ArrayList<>());
		Double lat = ShopApi.num(req.get("latitude")), lng = ShopApi.num(req.get("longitude"));
		List<Map<String, String>> rows = new ArrayList<>();
		for (JsonElement mid : m.getAsJsonArray("merc_mids")) {
			JsonObject s = req.store().find("shops", "merc_mid", mid.getAsString());
			if (s == null) continue;
			Map<String, String> row = map2("merc_top_nm", str(s, "biz_top_nm"), "merc_top_cd", str(s, "biz_top_cd"), "simple_desc", str(s, "merc_ment"));
			for (String f : new String[] {"merc_mid", "merc_nm", "merc_ment", "biz_med_nm", "biz_med_cd", "merc_grade", "cnt_amount", "avg_star", "like_cnt",
					"review_cnt", "area_name", "hotmenu_yn", "stmp_yn", "trs_yn", "aos_yn", "money_yn", "keyword_sum", "merc_url"})
				row.put(f, str(s, f));
			row.put("distance", String.valueOf(lat == null || lng == null ? 0
					: Math.round(ShopApi.metres(lat, lng, ShopApi.num0(str(s, "latitude")), ShopApi.num0(str(s, "longitude"))))));
			rows.add(row);
		}
		rows.sort(Comparator.comparingLong(r -> Long.parseLong(r.get("distance"))));
		return map("res_code", "0000", "res_msg", "", "monthly_id", str(m, "monthly_id"), "title", str(m, "title"), "content", str(m, "content"),
				"month", month(m), "lst_updr_dtm", str(m, "lst_updr_dtm"), "min_month", min, "max_month", max, "merc_list", rows);
	}

	/**
	 * The attendance event runs for the current month. Check-ins are kept per user and day; the list gives runs of
	 * consecutive days as s_dt..e_dt ranges. A second check-in on the same day is refused.
	 */
	static Object attend(TestBackend.Req req, boolean register) throws TestBackend.HttpError {
		String user = CoreApi.needUser(req);
		JsonObject ev = req.store().list("attend_events").get(0);
		String evnt = str(ev, "evnt_id"), today = today();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		String first = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		String last = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
		String code = "0000", msg = "";
		if (register) {
			if (!evnt.equals(req.get("evnt_id"))) return map("res_code", "9404", "res_msg", "진행중인 이벤트가 아닙니다.", "attend_list", new ArrayList<>());
			synchronized (req.store()) {
				boolean done = false;
				for (JsonObject a : req.store().list("attendances"))
					done |= user.equals(str(a, "user_id")) && evnt.equals(str(a, "evnt_id")) && today.equals(str(a, "att_dt"));
				if (done) {
					code = "9002";
					msg = "오늘은 이미 출석체크 하셨습니다.";
				} else {
					JsonObject a = new JsonObject();
					a.addProperty("evnt_id", evnt);
					a.addProperty("user_id", user);
					a.addProperty("att_dt", today);
					req.store().add("attendances", a);
					msg = "출석체크 되었습니다.";
				}
			}
		}
		List<String> days = new ArrayList<>();
		for (JsonObject a : req.store().list("attendances"))
			if (user.equals(str(a, "user_id")) && evnt.equals(str(a, "evnt_id")) && str(a, "att_dt").compareTo(first) >= 0 && str(a, "att_dt").compareTo(last) <= 0)
				days.add(str(a, "att_dt"));
		days.sort(null);
		List<Map<String, String>> ranges = new ArrayList<>();
		for (String d : days) {
			Map<String, String> lastRange = ranges.isEmpty() ? null : ranges.get(ranges.size() - 1);
			if (lastRange != null && Integer.parseInt(d) <= Integer.parseInt(nextDay(lastRange.get("e_dt")))) lastRange.put("e_dt", d);
			else ranges.add(map2("s_dt", d, "e_dt", d));
		}
		if (register) return map("res_code", code, "res_msg", msg, "attend_list", ranges);
		Map<String, String> event = map2("evnt_id", evnt, "s_dt", first, "e_dt", last, "title", str(ev, "title"), "cont", str(ev, "cont"),
				"bg_img_url_a", str(ev, "bg_img_url_a"), "bg_img_url_i", str(ev, "bg_img_url_i"));
		return map("res_code", "0000", "res_msg", "", "attend_event", event, "attend_list", ranges);
	}

	static String nextDay(String yyyyMMdd) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
			Calendar c = Calendar.getInstance();
			c.setTime(f.parse(yyyyMMdd));
			c.add(Calendar.DAY_OF_MONTH, 1);
			return f.format(c.getTime());
		} catch (java.text.ParseException e) {
			return yyyyMMdd;
		}
	}

	/** Notices in force today (noti_st "1"), newest first; pop-up ones only (view_type "1") for noticePop. */
	static List<JsonObject> notices(TestBackend.Req req, boolean popup) {
		String today = today();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject n : req.store().list("notices")) {
			if (!"1".equals(str(n, "noti_st")) || popup && !"1".equals(str(n, "view_type"))) continue;
			if (today.compareTo(str(n, "s_dt")) < 0 || today.compareTo(str(n, "e_dt")) > 0) continue;
			rows.add(n);
		}
		rows.sort(Comparator.comparing((JsonObject n) -> str(n, "write_date")).reversed());
		return rows;
	}

	/** Online stores of the sent category (blank or zeros = all), name or seller matching srch_value for srchStore, within "distance" metres when sent. */
	static Object stores(TestBackend.Req req, boolean search) {
		Double lat = ShopApi.num(req.get("latitude")), lng = ShopApi.num(req.get("longitude")), radius = ShopApi.num(req.get("distance"));
		String value = DetailApi.text(req, "srch_value").toLowerCase();
		List<Map<String, String>> rows = new ArrayList<>();
		for (JsonObject s : req.store().list("stores")) {
			if (!ShopApi.code(req, s, "biz_top_cd") || !ShopApi.code(req, s, "biz_med_cd")) continue;
			if (search && !(str(s, "merc_nm") + " " + str(s, "seller_name")).toLowerCase().contains(value)) continue;
			double d = lat == null || lng == null ? 0 : ShopApi.metres(lat, lng, ShopApi.num0(str(s, "latitude")), ShopApi.num0(str(s, "longitude")));
			if (radius != null && radius > 0 && lat != null && d > radius) continue;
			Map<String, String> row = map2("rank_no", "");
			for (String f : STORE_ROW) row.put(f, str(s, f));
			row.put("distance", String.valueOf(Math.round(d)));
			rows.add(row);
		}
		if ("2".equals(req.get("sch_gb"))) rows.sort(Comparator.comparingLong(r -> Long.parseLong(r.get("distance"))));
		for (int i = 0; i < rows.size(); i++) rows.get(i).put("rank_no", String.valueOf(i + 1));
		return map("res_code", "0000", "sch_gb", req.get("sch_gb", ""), "store_list", rows);
	}
}
