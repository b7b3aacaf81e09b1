// Test backend: stands in for the app's servers — shop lists (listMain, srchMerc), the area list (srchMercTotArea) and the subway station list.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.TestBackend.map;
import static backend.TestBackend.Store.str;

public class ShopApi {

	/** The MainListItem fields copied from a shop into a list row (rank_no and distance are computed). */
	static final String[] ROW = {"merc_mid", "merc_url", "merc_nm", "merc_ment", "biz_top_nm", "biz_top_cd", "biz_med_nm", "biz_med_cd",
			"merc_grade", "cnt_amount", "avg_star", "like_cnt", "review_cnt", "area_name", "pos_head_cd", "pos_merc_cd", "longitude", "latitude",
			"hotmenu_yn", "deal_yn", "stmp_yn", "trs_yn", "aos_yn", "money_yn", "keyword_sum"};
	static final String[] FLAGS = {"hotmenu_yn", "stmp_yn", "trs_yn", "aos_yn", "deal_yn", "money_yn"};

	public static void register(TestBackend b) {
		b.route("/api/inf/listhead/srchSubwayStation", req -> map("res_code", "0000", "station_list", req.store().list("stations")));
		b.route("/api/inf/listhead/listMain", req -> list(req, false));
		b.route("/api/inf/listhead/srchMerc", req -> list(req, true));
		b.route("/api/inf/listdtl/srchMercTotArea", ShopApi::areas);
	}

	/** The areas grouped by province (ct_pvnc_nm), in data order, each with its districts. */
	static Object areas(TestBackend.Req req) {
		Map<String, List<JsonObject>> provinces = new LinkedHashMap<>();
		for (JsonObject a : req.store().list("areas")) provinces.computeIfAbsent(str(a, "ct_pvnc_nm"), k -> new ArrayList<>()).add(a);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> e : provinces.entrySet())
			list.add(map("ct_pvnc_nm", e.getKey(), "nIndex", String.valueOf(list.size() + 1), "dtl_area_list", e.getValue()));
		return map("res_code", "0000", "area_list", list);
	}

	/** Shops of the sent categories, service flags and area (or within "distance" metres), ordered by sch_gb (1 rating, 2 distance). */
	static Object list(TestBackend.Req req, boolean search) {
		Double lat = num(req.get("latitude")), lng = num(req.get("longitude")), radius = num(req.get("distance"));
		boolean byArea = "Y".equals(req.get("area_yn")) && !req.get("area_id", "").isEmpty();
		Set<String> stations = search ? stations(req) : null;
		List<Map<String, String>> rows = new ArrayList<>();
		for (JsonObject s : req.store().list("shops")) {
			if (!code(req, s, "biz_top_cd") || !code(req, s, "biz_med_cd") || !code(req, s, "biz_btm_cd")) continue;
			if (!req.get("seller_state", "").isEmpty() && !req.get("seller_state").equals(str(s, "seller_state"))) continue;
			boolean flagsOk = true, anyService = !str(s, "keyword_sum").isEmpty();
			for (String f : FLAGS) {
				if ("Y".equals(req.get(f)) && !"Y".equals(str(s, f))) flagsOk = false;
				anyService |= "Y".equals(str(s, f));
			}
			if (!flagsOk || "Y".equals(req.get("hotservice_yn")) && !anyService) continue;
			if (byArea && !req.get("area_id").equals(str(s, "area_id"))) continue;
			double d = lat == null || lng == null || num(str(s, "latitude")) == null ? 0
					: metres(lat, lng, num(str(s, "latitude")), num(str(s, "longitude")));
			if (!byArea && radius != null && radius > 0 && lat != null && lng != null && d > radius) continue;
			if (search && !matches(req, s, stations)) continue;
			Map<String, String> row = new LinkedHashMap<>();
			row.put("rank_no", "");
			for (String f : ROW) row.put(f, str(s, f));
			row.put("distance", String.valueOf(Math.round(d)));
			rows.add(row);
		}
		Comparator<Map<String, String>> byDistance = Comparator.comparingLong(r -> Long.parseLong(r.get("distance")));
		Comparator<Map<String, String>> byRating = Comparator.comparingDouble(r -> -num0(r.get("avg_star")));
		rows.sort("1".equals(req.get("sch_gb")) ? byRating.thenComparing(byDistance) : byDistance);
		for (int i = 0; i < rows.size(); i++) rows.get(i).put("rank_no", String.valueOf(i + 1));
		return map("res_code", "0000", "sch_gb", req.get("sch_gb", ""), "merc_list", rows);
	}

	/** A category code matches when the request leaves it blank (or all zeros). */
	static boolean code(TestBackend.Req req, JsonObject s, String field) {
		String want = req.get(field, "");
		return want.replace("0", "").isEmpty() || want.equals(str(s, field));
	}

	/** srch_type 0 name, 1 address, 2 keyword, 3 subway station (station_id, else stations named like srch_value). */
	static boolean matches(TestBackend.Req req, JsonObject s, Set<String> stations) {
		String v = value(req).toLowerCase();
		switch (req.get("srch_type", "0")) {
			case "1": return (str(s, "address") + " " + str(s, "area_name")).toLowerCase().contains(v);
			case "2": return (str(s, "keyword_sum") + " " + str(s, "merc_ment") + " " + str(s, "biz_med_nm") + " " + str(s, "biz_top_nm")).toLowerCase().contains(v);
			case "3": return stations.contains(str(s, "station_id"));
			default: return str(s, "merc_nm").toLowerCase().contains(v);
		}
	}

	static Set<String> stations(TestBackend.Req req) {
		Set<String> ids = new HashSet<>();
		String id = req.get("station_id", ""), v = value(req);
		if (!id.isEmpty()) ids.add(id);
		else if (!v.isEmpty())
			for (JsonObject st : req.store().list("stations"))
				if (str(st, "station_nm").contains(v) || str(st, "station_full_nm").contains(v)) ids.add(str(st, "station_id"));
		return ids;
	}

	static String value(TestBackend.Req req) {
		return req.get("srch_value", "").trim();
	}

	static Double num(String s) {
		try {
			return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static double num0(String s) {
		Double d = num(s);
		return d == null ? 0 : d;
	}

	/** Great-circle distance in metres. */
	public static double metres(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
