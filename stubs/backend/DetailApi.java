// Test backend: stands in for the app's servers — the shop detail (listDtlMain), likes, shop photos, wrong-info reports,
// reviews and questions of a shop.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.TestBackend.map;
import static backend.TestBackend.Store.str;

public class DetailApi {

	/** DetailInfoItem header fields copied from the shop (the rest come from its shop_details entry). */
	static final String[] SHOP = {"merc_nm", "merc_ment", "biz_top_nm", "biz_med_nm", "biz_med_cd", "area_name", "latitude", "longitude",
			"avg_star", "review_cnt", "pos_head_cd", "pos_merc_cd", "merc_grade", "cnt_amount", "stmp_yn", "trs_yn", "aos_yn", "money_yn", "keyword_sum"};
	static final String[] DETAIL = {"phone_num", "hompg_addr", "dtl_addr", "holiday", "merc_img_url", "rsv_grp_yn", "smok_yn", "parking_yn",
			"ballet_yn", "pack_yn", "deliv_yn", "trans_yn", "wifi_yn", "pet_yn", "playroom_yn", "toilet_yn", "credit_yn", "cash_yn", "point_yn", "minor_yn"};

	public static void register(TestBackend b) {
		b.route("/api/inf/listdtl/listDtlMain", DetailApi::main);
		b.route("/api/inf/listdtl/listDtlLike", req -> like(req, true));
		b.route("/api/inf/listdtl/deleteLike", req -> like(req, false));
		b.route("/api/inf/listdtl/listDtlImgReg", DetailApi::imageUpload);
		b.route("/api/inf/listdtl/deleteImg", DetailApi::imageDelete);
		b.route("/api/inf/listdtl/sendShopError", DetailApi::report);
		b.route("/api/inf/listdtl/listDtlReviewList", req -> map("res_code", "0000", "anotherReview_list", reviews(req, req.get("mhr_mid"), false)));
		b.route("/api/inf/myacc/regReview", DetailApi::reviewWrite);
		b.route("/api/inf/myacc/deleteReview", DetailApi::reviewDelete);
		b.route("/api/inf/listdtl/listDtlQnaList", req -> map("res_code", "0000", "qna_list", questions(req, req.get("mhr_mid"), false)));
		b.route("/api/inf/myacc/regQna", DetailApi::questionWrite);
		b.route("/api/inf/myacc/modifyQna", DetailApi::questionModify);
		b.route("/api/inf/myacc/deleteQna", DetailApi::questionDelete);
	}

	static Map<String, Object> result(String code, String msg) {
		return map("res_code", code, "user_st", "", "res_msg", msg, "res_url", "");
	}

	static String now() {
		return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date());
	}

	/** The shop's header, info tab, photos, reviews, questions and the nearest other shops; like_yn for the signed-in user. */
	static Object main(TestBackend.Req req) {
		String mid = req.get("mhr_mid", "");
		JsonObject shop = req.store().find("shops", "merc_mid", mid);
		if (shop == null) return result("9404", "no such shop");
		JsonObject detail = req.store().find("shop_details", "mhr_mid", mid);
		String user = CoreApi.userOf(req);

		Map<String, Object> out = new LinkedHashMap<>();
		out.put("res_code", "0000");
		out.put("mhr_mid", mid);
		for (String f : SHOP) out.put(f, str(shop, f));
		out.put("bas_addr", str(shop, "address"));
		out.put("hot_menu_yn", str(shop, "hotmenu_yn"));
		for (String f : DETAIL) out.put(f, detail == null ? "N" : str(detail, f));
		out.put("like_cnt", str(shop, "like_cnt"));
		out.put("like_yn", user != null && findLike(req, mid, user) != null ? "Y" : "N");
		out.put("merc_keyword_list", list(detail, "merc_keyword_list"));
		out.put("sale_tm_list", list(detail, "sale_tm_list"));
		out.put("subway_list", list(detail, "subway_list"));
		out.put("rcmd_menu_list", list(detail, "rcmd_menu_list"));
		List<JsonObject> images = images(req, mid);
		out.put("img_list", images);
		out.put("img_cnt", String.valueOf(images.size()));
		out.put("review_list", reviews(req, mid, true));
		out.put("qna_list", questions(req, mid, true));
		out.put("merc_list_another", others(req, shop));
		return out;
	}

	static JsonArray list(JsonObject detail, String key) {
		JsonElement e = detail == null ? null : detail.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	/** The five nearest other shops as MainListItem rows, distance in metres from this shop. */
	static List<Map<String, String>> others(TestBackend.Req req, JsonObject shop) {
		double lat = ShopApi.num0(str(shop, "latitude")), lng = ShopApi.num0(str(shop, "longitude"));
		List<Map<String, String>> rows = new ArrayList<>();
		for (JsonObject s : req.store().list("shops")) {
			if (s == shop) continue;
			Map<String, String> row = new LinkedHashMap<>();
			for (String f : ShopApi.ROW) row.put(f, str(s, f));
			row.put("distance", String.valueOf(Math.round(ShopApi.metres(lat, lng, ShopApi.num0(str(s, "latitude")), ShopApi.num0(str(s, "longitude"))))));
			rows.add(row);
		}
		rows.sort(Comparator.comparingLong(r -> Long.parseLong(r.get("distance"))));
		return rows.subList(0, Math.min(5, rows.size()));
	}

	static JsonObject findLike(TestBackend.Req req, String mid, String user) {
		for (JsonObject l : req.store().list("shop_likes"))
			if (mid.equals(str(l, "mhr_mid")) && user.equals(str(l, "user_id"))) return l;
		return null;
	}

	/** Likes (on) or unlikes the shop for the signed-in user and answers the new count. */
	static Object like(TestBackend.Req req, boolean on) throws TestBackend.HttpError {
		String user = CoreApi.needUser(req), mid = req.get("mhr_mid", "");
		JsonObject shop = req.store().find("shops", "merc_mid", mid);
		if (shop == null) return map("res_code", "9404", "like_cnt", "");
		synchronized (req.store()) {
			JsonObject like = findLike(req, mid, user);
			if (on == (like == null)) {
				if (on) {
					JsonObject l = new JsonObject();
					l.addProperty("mhr_mid", mid);
					l.addProperty("user_id", user);
					req.store().add("shop_likes", l);
				} else {
					req.store().remove("shop_likes", like);
				}
				shop.addProperty("like_cnt", String.valueOf(Math.max(0, (int) ShopApi.num0(str(shop, "like_cnt")) + (on ? 1 : -1))));
			}
		}
		return map("res_code", "0000", "like_cnt", str(shop, "like_cnt"));
	}

	static List<JsonObject> images(TestBackend.Req req, String mid) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject i : req.store().list("shop_images")) {
			if (!mid.equals(str(i, "mhr_mid"))) continue;
			JsonObject row = new JsonObject();
			for (String f : new String[]{"merc_url", "lst_updr_nm", "user_id", "seq_no"}) row.addProperty(f, str(i, f));
			out.add(row);
		}
		return out;
	}

	/** Multipart upload of one shop photo (img_upload) by the signed-in user; its bytes are served under the new path. */
	static Object imageUpload(TestBackend.Req req) throws TestBackend.HttpError {
		String user = CoreApi.needUser(req), mid = req.get("mhr_mid", "");
		byte[] data = req.files.get("img_upload");
		if (req.store().find("shops", "merc_mid", mid) == null) return result("9404", "no such shop");
		String name = req.fileNames.getOrDefault("img_upload", "");
		if (data == null || data.length == 0 || !name.matches("(?i).+\\.(jpe?g|png|gif)")) return result("9002", "no image");
		synchronized (req.store()) {
			int seq = 0;
			for (JsonObject i : req.store().list("shop_images")) seq = Math.max(seq, (int) ShopApi.num0(str(i, "seq_no")));
			JsonObject img = new JsonObject();
			img.addProperty("seq_no", String.valueOf(seq + 1));
			img.addProperty("mhr_mid", mid);
			img.addProperty("merc_url", "/upload/merc/" + mid + "/" + (seq + 1) + name.substring(name.lastIndexOf('.')));
			img.addProperty("user_id", user);
			img.addProperty("lst_updr_nm", str(req.store().find("users", "email", user), "nick_name"));
			img.addProperty("size", data.length);
			req.store().add("shop_images", img);
			req.backend.images.put(str(img, "merc_url"), data);
		}
		return result("0000", "");
	}

	/** Deletes one of the signed-in user's own photos of the shop. */
	static Object imageDelete(TestBackend.Req req) throws TestBackend.HttpError {
		String user = CoreApi.needUser(req), mid = req.get("mhr_mid", ""), seq = req.get("seq_no", "");
		for (JsonObject i : req.store().list("shop_images")) {
			if (!mid.equals(str(i, "mhr_mid")) || !seq.equals(str(i, "seq_no"))) continue;
			if (!user.equals(str(i, "user_id"))) return result("9003", "not your photo");
			req.store().remove("shop_images", i);
			req.backend.images.remove(str(i, "merc_url"));
			return result("0000", "");
		}
		return result("9404", "no such photo");
	}

	/** A wrong-info / missing-shop report; kept with the sender when signed in. */
	static Object report(TestBackend.Req req) {
		String title = req.get("title", ""), contents = req.get("contents", "");
		if (title.isEmpty() || contents.isEmpty()) return result("9001", "title and contents needed");
		JsonObject r = new JsonObject();
		r.addProperty("title", title);
		r.addProperty("contents", contents);
		String user = CoreApi.userOf(req);
		r.addProperty("user_id", user == null ? "" : user);
		r.addProperty("rgt_dtm", now());
		req.store().add("shop_reports", r);
		return result("0000", "");
	}

	/** Review and question texts arrive URL-encoded once more than the form encoding (HotWriter encodes them). */
	static String text(TestBackend.Req req, String name) {
		String v = req.get(name, "");
		try {
			return URLDecoder.decode(v, StandardCharsets.UTF_8).trim();
		} catch (IllegalArgumentException e) {
			return v.trim();
		}
	}

	/** The shop's reviews, newest first, as DetailReviewItem (main) or DetailAnotherReviewItem rows. */
	static List<Map<String, String>> reviews(TestBackend.Req req, String mid, boolean main) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (JsonObject r : req.store().list("shop_reviews")) {
			if (mid == null || !mid.equals(str(r, "mhr_mid"))) continue;
			JsonObject u = req.store().find("users", "email", str(r, "user_id"));
			rows.add(0, main
					? map2("user_id", str(r, "user_id"), "user_name", str(u, "nick_name"), "user_photo_url", str(u, "user_photo_url"),
							"lst_upd_dtm", str(r, "rgt_dtm"), "star_nbr", str(r, "star_nbr"), "review", str(r, "review"), "oauth_photo_url", str(u, "oauth_photo_url"))
					: map2("user_id", str(r, "user_id"), "nick_name", str(u, "nick_name"), "user_photo_url", str(u, "user_photo_url"),
							"star_nbr", str(r, "star_nbr"), "fst_rgt_dtm", str(r, "rgt_dtm"), "review", str(r, "review"), "oauth_photo_url", str(u, "oauth_photo_url")));
		}
		return rows;
	}

	static Map<String, String> map2(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	/** Writes the signed-in user's review of the shop, or replaces it (one review per user and shop). */
	static Object reviewWrite(TestBackend.Req req) throws TestBackend.HttpError {
		String user = CoreApi.needUser(req), mid = req.get("mhr_mid", ""), review = text(req, "review");
		int star = (int) ShopApi.num0(req.get("star_nbr"));
		if (req.store().find("shops", "merc_mid", mid) == null) return result("9404", "no such shop");
		if (review.isEmpty() || review.length() > 1000 || star < 0 || star > 5) return result("9001", "review 1..1000 chars, star 0..5");
		synchronized (req.store()) {
			JsonObject r = ownReview(req, mid, user);
			if (r == null) {
				r = new JsonObject();
				r.addProperty("mhr_mid", mid);
				r.addProperty("user_id", user);
				req.store().add("shop_reviews", r);
			}
			r.addProperty("star_nbr", String.valueOf(star));
			r.addProperty("review", review);
			r.addProperty("rgt_dtm", now());
		}
		return result("0000", "");
	}

	static JsonObject ownReview(TestBackend.Req req, String mid, String user) {
		for (JsonObject r : req.store().list("shop_reviews"))
			if (mid.equals(str(r, "mhr_mid")) && user.equals(str(r, "user_id"))) return r;
		return null;
	}

	static Object reviewDelete(TestBackend.Req req) throws TestBackend.HttpError {
		String user = CoreApi.needUser(req);
		JsonObject r = ownReview(req, req.get("mhr_mid", ""), user);
		if (r == null) return result("9404", "no review of yours");
		req.store().remove("shop_reviews", r);
		return result("0000", "");
	}

	/** The shop's questions, newest first, as DetailQnAItem (main) or DetailQnaListItem rows. */
	static List<Map<String, String>> questions(TestBackend.Req req, String mid, boolean main) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (JsonObject q : req.store().list("shop_qnas")) {
			if (mid == null || !mid.equals(str(q, "mhr_mid"))) continue;
			JsonObject u = req.store().find("users", "email", str(q, "user_id"));
			Map<String, String> row = main
					? map2("org_user_name", str(u, "nick_name"), "user_photo_url", str(u, "user_photo_url"), "user_id", str(q, "user_id"))
					: map2("org_user_nickname", str(u, "nick_name"), "user_photo_url", str(u, "user_photo_url"), "org_user_id", str(q, "user_id"));
			for (String f : new String[]{"org_qna_id", "org_qna", "org_secret_yn", "org_rgt_dtm", "rep_qna_id", "rep_qna", "rep_secret_yn", "rep_rgt_dtm"})
				row.put(f, str(q, f));
			rows.add(0, row);
		}
		return rows;
	}

	static Object questionWrite(TestBackend.Req req) throws TestBackend.HttpError {
		String user = CoreApi.needUser(req), mid = req.get("mhr_mid", ""), qna = text(req, "qna");
		if (req.store().find("shops", "merc_mid", mid) == null) return result("9404", "no such shop");
		if (qna.isEmpty() || qna.length() > 1000) return result("9001", "question 1..1000 chars");
		synchronized (req.store()) {
			int id = 0;
			for (JsonObject q : req.store().list("shop_qnas")) id = Math.max(id, (int) ShopApi.num0(str(q, "org_qna_id")));
			JsonObject q = new JsonObject();
			q.addProperty("org_qna_id", String.valueOf(id + 1));
			q.addProperty("mhr_mid", mid);
			q.addProperty("user_id", user);
			q.addProperty("org_qna", qna);
			q.addProperty("org_secret_yn", "Y".equals(req.get("secret_yn")) ? "Y" : "N");
			q.addProperty("org_rgt_dtm", now());
			for (String f : new String[]{"rep_qna_id", "rep_qna", "rep_secret_yn", "rep_rgt_dtm"}) q.addProperty(f, "");
			req.store().add("shop_qnas", q);
		}
		return result("0000", "");
	}

	/** The signed-in user's own question by qna_id, or an error reply. */
	static Object ownQuestion(TestBackend.Req req, String user) {
		JsonObject q = req.store().find("shop_qnas", "org_qna_id", req.get("qna_id", ""));
		if (q == null) return result("9404", "no such question");
		if (!user.equals(str(q, "user_id"))) return result("9003", "not your question");
		return q;
	}

	static Object questionModify(TestBackend.Req req) throws TestBackend.HttpError {
		Object q = ownQuestion(req, CoreApi.needUser(req));
		String qna = text(req, "qna");
		if (!(q instanceof JsonObject)) return q;
		if (qna.isEmpty() || qna.length() > 1000) return result("9001", "question 1..1000 chars");
		((JsonObject) q).addProperty("org_qna", qna);
		((JsonObject) q).addProperty("org_secret_yn", "Y".equals(req.get("secret_yn")) ? "Y" : "N");
		return result("0000", "");
	}

	static Object questionDelete(TestBackend.Req req) throws TestBackend.HttpError {
		Object q = ownQuestion(req, CoreApi.needUser(req));
		if (!(q instanceof JsonObject)) return q;
		req.store().remove("shop_qnas", (JsonObject) q);
		return result("0000", "");
	}
}
