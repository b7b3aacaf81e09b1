// Test backend: stands in for the pay servers (EZ_PAY_* URLs: real-name sign-up, SMS check, pay home, accounts,
// payment PIN, pay code tokens, shops, history, receipts, settings, withdrawal) and the KICC VAN server the
// payment terminal stand-in (kicc.module.KiccModule) posts its requests to.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.TestBackend.map;
import static backend.TestBackend.Store.str;

/**
 * Registers each pay endpoint under /api/ez/ through route, which takes the signed-in user from
 * CoreApi.needUser, checks the sid and token headers against the backend's stored tokens where
 * asked (406 otherwise), and runs the handler under the store's lock with the user's ez_members
 * record, null before sign-up; joined also needs pay_join_yn Y. Sign-up runs SMS request, code
 * check (which creates the member when missing), password, then EzConfirmRealName. PPZpReqQr
 * issues a 14-digit token that kicc accepts for 180 seconds against a daily limit of 1,000,000
 * summed over today's completed payments; a dynamic QR payment waits at 1401 until an S8 "V" query
 * with approve=Y.
 */
public class PayApi {

	static final String EZ = "/api/ez/";
	static final long DAY_LIMIT = 1000000L;
	static final long QR_LIFE_MS = 180 * 1000L;
	static final SecureRandom RANDOM = new SecureRandom();

	interface Api {
		Object handle(TestBackend.Req req, String email, JsonObject member) throws Exception;
	}

	public static void register(TestBackend b) {
		route(b, "EzIsRealName", true, PayApi::isRealName);
		route(b, "EzIndentification", false, PayApi::reqSms);
		route(b, "EzCheckSmsCode", false, PayApi::checkSms);
		route(b, "EzDupUser", false, PayApi::dupUser);
		route(b, "EzSaveReportTheft", false, (req, email, m) -> {
			JsonObject r = obj("reporter", email, "hp_num", req.get("hp_num", ""), "chk_user_ids", req.get("chk_user_ids", ""), "rpt_dtm", now("yyyyMMddHHmmss"));
			req.store().add("ez_theft_reports", r);
			return ok();
		});
		route(b, "EzIsSnsPasswd", false, (req, email, m) -> with(ok(), "is_password", !str(m, "passwd").isEmpty()));
		route(b, "EzCheckPasswd", false, (req, email, m) -> !str(m, "passwd").isEmpty() && str(m, "passwd").equals(req.get("passwd"))
				? ok() : fail("E210", "비밀번호가 일치하지 않습니다."));
		route(b, "EzSavePasswd", false, (req, email, m) -> {
			if (req.get("passwd", "").isEmpty()) return fail("E211", "비밀번호를 입력해 주세요.");
			m.addProperty("passwd", req.get("passwd"));
			return ok();
		});
		route(b, "EzConfirmRealName", false, (req, email, m) -> {
			if (!"Y".equals(str(m, "real_name_yn")) || str(m, "passwd").isEmpty()) return fail("E220", "실명 인증이 완료되지 않았습니다.");
			m.addProperty("pay_join_yn", "Y");
			m.addProperty("join_date", now("yyyyMMdd"));
			return ok();
		});
		joined(b, "EzHomeMain", PayApi::home);
		joined(b, "EzConfig", (req, email, m) -> {
			JsonObject user = req.store().find("users", "email", email);
			return with(ok(), "ep_auth_fg", flag(m, "ep_auth_fg"), "ep_sms_fg", flag(m, "ep_sms_fg"), "ep_email_fg", flag(m, "ep_email_fg"),
					"user_photo_url", str(user, "user_photo_url"), "name", str(m, "name"), "nick_name", str(user, "nick_name"));
		});
		joined(b, "EzSaveConfig", (req, email, m) -> {
			for (String f : new String[] {"ep_auth_fg", "ep_email_fg", "ep_sms_fg"})
				if (req.get(f) != null) m.addProperty(f, "Y".equals(req.get(f)) ? "Y" : "N");
			return ok();
		});
		joined(b, "EzDelMbr", (req, email, m) -> {
			req.store().remove("ez_members", m);
			for (JsonObject a : req.store().list("ez_accounts")) if (email.equals(str(a, "email"))) req.store().remove("ez_accounts", a);
			return result(ok(), "del_yn", "Y");
		});
		route(b, "PPZpSrchRgtPswd", true, (req, email, m) -> result(ok(), "rgt_yn", str(m, "trx_pswd").isEmpty() ? "N" : "Y"));
		joined(b, "PPZpSrchPswd", PayApi::checkPin);
		route(b, "PPZpRgtPswd", true, (req, email, m) -> {
			if (req.get("trx_pswd", "").isEmpty()) return result(fail("E410", "결제 비밀번호를 입력해 주세요."), "rgt_yn", "N");
			// a PIN that exists is replaced only after the phone check of a reset ("02")
			if (!str(m, "trx_pswd").isEmpty() && !"Y".equals(str(m, "pin_reset_yn"))) return result(fail("E411", "본인 확인이 필요합니다."), "rgt_yn", "N");
			m.addProperty("trx_pswd", req.get("trx_pswd"));
			m.addProperty("try_cnt", 0);
			m.addProperty("pin_reset_yn", "N");
			return result(ok(), "rgt_yn", "Y");
		});
		joined(b, "PPZpReqQr", (req, email, m) -> {
			if (account(req, email) == null) return fail("E501", "등록된 계좌가 없습니다.");
			if (str(m, "trx_pswd").isEmpty()) return fail("E502", "결제 비밀번호가 등록되지 않았습니다.");
			String qr = digits(14);
			req.store().add("ez_qr_tokens", obj("qr_cd", qr, "email", email, "expire_ms", String.valueOf(System.currentTimeMillis() + QR_LIFE_MS)));
			return result(ok(), "qr_cd", qr);
		});
		route(b, "PPZpSrchShop", false, (req, email, m) -> {
			JsonObject shop = shopOfQr(req, req.get("qr_cd", ""));
			if (shop == null) return fail("E601", "가맹점 정보가 없습니다.");
			return result(ok(), "jo_shop_nm", str(shop, "jo_shop_nm"), "addr", str(shop, "addr"), "repv_phon_no", str(shop, "repv_phon_no"),
					"tax_free_yn", str(shop, "tax_free_yn"));
		});
		joined(b, "PPZpCashCheck", (req, email, m) -> result(ok(), "cash_yn", "Y".equals(str(m, "cash_yn")) ? "Y" : "N"));
		joined(b, "PPZpRgtCash", (req, email, m) -> {
			m.addProperty("cash_yn", "Y".equals(req.get("cash_yn")) ? "Y" : "N");
			return result(ok(), "rgt_yn", "Y");
		});
		route(b, "PPZpSrchBank", false, (req, email, m) -> result(ok(), "bankList", req.store().array("ez_banks")));
		joined(b, "PPZpAcntInfo", (req, email, m) -> {
			String bank = req.get("bank_cd", ""), acnt = req.get("acnt_no", "");
			if (req.store().find("ez_banks", "bank_cd", bank) == null || !acnt.matches("\\d{6,16}"))
				return result(fail("E701", "계좌 정보를 확인해 주세요."), "confirm_yn", "N");
			// the 1-won deposit carries a code word the user reads in the bank statement
			m.add("acnt_cert", obj("bank_cd", bank, "acnt_no", acnt, "cert_id", digits(3), "verified", "N"));
			return result(ok(), "confirm_yn", "Y");
		});
		joined(b, "PPZpAcntCert", (req, email, m) -> {
			JsonObject c = m.has("acnt_cert") ? m.getAsJsonObject("acnt_cert") : null;
			boolean same = c != null && str(c, "bank_cd").equals(req.get("bank_cd")) && str(c, "acnt_no").equals(req.get("acnt_no"));
			if (!same || !str(c, "cert_id").equals(req.get("cert_id"))) return result(fail("E702", "인증 문자가 일치하지 않습니다."), "confirm_yn", "N", "msg", "인증 문자가 일치하지 않습니다.");
			c.addProperty("verified", "Y");
			return result(ok(), "confirm_yn", "Y", "msg", "");
		});
		joined(b, "PPZpRgtAcntImg", (req, email, m) -> {
			byte[] image = req.files.get("image_file");
			if (image == null || image.length == 0) return fail("E720", "이미지가 없습니다.");
			String name = req.fileNames.get("image_file");
			req.store().add("ez_uploads", obj("email", email, "file_nm", name, "size", String.valueOf(image.length),
					"bank_cd", req.get("bank_code", ""), "acnt_no", req.get("account_number", "")));
			req.backend.images.put("/upload/account/" + name, image);
			return map("res_code", "0000", "res_msg", "", "res_url", "/upload/account/" + name);
		});
		route(b, "PPZpRgtAcnt", true, (req, email, m) -> {
			JsonObject c = m == null || !m.has("acnt_cert") ? null : m.getAsJsonObject("acnt_cert");
			String file = req.get("file_nm", "");
			boolean uploaded = false;
			for (JsonObject u : req.store().list("ez_uploads")) uploaded |= email.equals(str(u, "email")) && file.endsWith("/" + str(u, "file_nm"));
			if (c == null || !"Y".equals(str(c, "verified")) || !str(c, "acnt_no").equals(req.get("acnt_no")) || !uploaded)
				return result(fail("E730", "계좌 인증이 완료되지 않았습니다."), "rgt_yn", "N");
			JsonObject old = account(req, email);
			if (old != null) req.store().remove("ez_accounts", old);
			JsonObject bank = req.store().find("ez_banks", "bank_cd", str(c, "bank_cd"));
			req.store().add("ez_accounts", obj("email", email, "acnt_bank_cd", str(c, "bank_cd"), "bank_nm", str(bank, "bank_nm"),
					"acnt_no", str(c, "acnt_no"), "acnt_dpstr", str(m, "name"), "mbr_id_seq", digits(8), "bank_url", str(bank, "bank_url"), "file_nm", file));
			m.remove("acnt_cert");
			return result(ok(), "rgt_yn", "Y");
		});
		joined(b, "PPZpDelAcnt", (req, email, m) -> {
			JsonObject a = account(req, email);
			if (a == null || !str(a, "acnt_no").equals(req.get("acnt_no"))) return result(fail("E740", "등록된 계좌가 아닙니다."), "del_yn", "N");
			req.store().remove("ez_accounts", a);
			return result(ok(), "del_yn", "Y");
		});
		joined(b, "PPZpTrxList", (req, email, m) -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject p : req.store().list("ez_payments"))
				if (email.equals(str(p, "email")) && "0000".equals(str(p, "status")) && str(p, "trx_dtm").startsWith(req.get("trx_ym", "-"))) rows.add(p);
			rows.sort((x, y) -> str(y, "trx_dtm").compareTo(str(x, "trx_dtm")));
			return result(ok(), "trxList", rows);
		});
		joined(b, "PPZpReceipt", (req, email, m) -> {
			JsonObject p = req.store().find("ez_payments", "trx_uniq_no", req.get("trx_uniq_no"));
			if (p == null || !email.equals(str(p, "email")) || !str(p, "trx_dtm").startsWith(req.get("trx_dt", "-")))
				return fail("E801", "거래 내역이 없습니다.");
			return with(ok(), "res_result", p);
		});
		b.route("/kicc/approval", PayApi::kicc);
	}

	// ---------------------------------------------------------------- sign-up

	static Object isRealName(TestBackend.Req req, String email, JsonObject m) {
		String hp = req.get("hp_num", "");
		boolean joined = m != null && "Y".equals(str(m, "pay_join_yn"));
		boolean valid;
		if (joined) {
			valid = hp.equals(str(m, "hp_num"));
		} else {
			valid = !hp.isEmpty();
		}
		return with(ok(), "pay_join_yn", joined ? "Y" : "N", "hp_num_valid_yn", valid ? "Y" : "N");
	}

	static Object reqSms(TestBackend.Req req, String email, JsonObject m) {
		for (String f : new String[] {"agree1", "agree2", "agree3", "agree4"})
			if (!"Y".equals(req.get(f))) return fail("B101", "약관에 동의해 주세요.");
		if (req.get("name", "").trim().isEmpty() || !req.get("birthday", "").matches("(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])")
				|| !req.get("gender", "").matches("[MF]") || !req.get("nation", "").matches("[LF]") || !req.get("tel_cmm_cd", "").matches("0[1-6]"))
			return fail("B102", "입력 정보를 확인해 주세요.");
		if (!req.get("mbphn_no", "").matches("01\\d{8,9}")) return fail("B103", "휴대폰 번호를 확인해 주세요.");
		String seq = req.get("svc_tx_seqno", "");
		JsonObject sms = "Y".equals(req.get("sms_re_snd_yn")) ? req.store().find("ez_sms", "svc_tx_seqno", seq) : null;
		if (sms == null) {
			sms = obj("svc_tx_seqno", digits(12), "email", email);
			req.store().add("ez_sms", sms);
		}
		for (String f : new String[] {"name", "nation", "gender", "birthday", "tel_cmm_cd", "mbphn_no", "rqst_caus_cd"}) sms.addProperty(f, req.get(f, ""));
		// the code goes out by SMS to mbphn_no
		sms.addProperty("sms_cert_no", digits(6));
		sms.addProperty("confirmed", "N");
		return with(ok(), "svc_tx_seqno", str(sms, "svc_tx_seqno"));
	}

	static Object checkSms(TestBackend.Req req, String email, JsonObject m) {
		JsonObject sms = req.store().find("ez_sms", "svc_tx_seqno", req.get("svc_tx_seqno"));
		if (sms == null || !email.equals(str(sms, "email")) || !str(sms, "mbphn_no").equals(req.get("mbphn_no")))
			return fail("B201", "인증 요청 내역이 없습니다.");
		if (!str(sms, "sms_cert_no").equals(req.get("sms_cert_no"))) return fail("B202", "인증번호가 일치하지 않습니다.");
		sms.addProperty("confirmed", "Y");
		if (m == null) {
			m = obj("email", email, "pay_join_yn", "N");
			req.store().add("ez_members", m);
		}
		if ("02".equals(str(sms, "rqst_caus_cd"))) {
			if (!str(sms, "mbphn_no").equals(str(m, "hp_num")) || !str(sms, "name").equals(str(m, "name"))) return fail("B203", "가입 정보와 다릅니다.");
			m.addProperty("pin_reset_yn", "Y");
		} else {
			for (String f : new String[] {"name", "nation", "gender", "birthday"}) m.addProperty(f, str(sms, f));
			m.addProperty("hp_num", str(sms, "mbphn_no"));
			m.addProperty("real_name_yn", "Y");
		}
		return map("res_code", "B000", "res_msg", "");
	}

	static Object dupUser(TestBackend.Req req, String email, JsonObject m) {
		List<Map<String, String>> dups = new ArrayList<>();
		for (JsonObject o : req.store().list("ez_members"))
			if (m != null && !email.equals(str(o, "email")) && "Y".equals(str(o, "pay_join_yn")) && str(m, "hp_num").equals(str(o, "hp_num")))
				dups.add(strMap("user_id", str(o, "email"), "join_date", str(o, "join_date")));
		return with(ok(), "is_dup_user", !dups.isEmpty(), "dup_user_id", dups);
	}

	// ---------------------------------------------------------------- home, PIN

	static Object home(TestBackend.Req req, String email, JsonObject m) {
		JsonObject user = req.store().find("users", "email", email);
		JsonObject a = account(req, email);
		List<JsonObject> main = new ArrayList<>();
		if (a != null) main.add(a);
		Map<String, Object> res = new LinkedHashMap<>();
		res.put("use_amt", String.valueOf(usedToday(req, email)));
		res.put("acnt_rgt_yn", a == null ? "N" : "Y");
		res.put("mainList", main);
		return with(ok(), "name", str(m, "name"), "user_photo_url", str(user, "user_photo_url"), "res_result", res);
	}

	static Object checkPin(TestBackend.Req req, String email, JsonObject m) {
		int tries = str(m, "try_cnt").isEmpty() ? 0 : Integer.parseInt(str(m, "try_cnt"));
		if (tries >= 5) return result(fail("511", "비밀번호 오류 횟수를 초과했습니다."), "try_cnt", String.valueOf(tries), "confirm_yn", "N");
		if (!str(m, "trx_pswd").isEmpty() && str(m, "trx_pswd").equals(req.get("trx_pswd"))) {
			m.addProperty("try_cnt", 0);
			return result(ok(), "try_cnt", "0", "confirm_yn", "Y");
		}
		m.addProperty("try_cnt", ++tries);
		if (tries >= 5) return result(fail("511", "비밀번호 오류 횟수를 초과했습니다."), "try_cnt", String.valueOf(tries), "confirm_yn", "N");
		return result(ok(), "try_cnt", String.valueOf(tries), "confirm_yn", "N");
	}

	// ---------------------------------------------------------------- KICC VAN

	/**
	 * The terminal's request "Sxx=v;...": S02/S03 pick the step (S1 " " fixed QR approval, S8 "F" dynamic QR inquiry,
	 * S1 "U" dynamic QR approval, S8 "V" its result, S8 "P" a fixed QR approval's result after a lost connection),
	 * S09 the pay token with its check code, S12 the amount, S34 the merchant QR. Approval happens only when the
	 * terminal says approve=Y.
	 */
	static Object kicc(TestBackend.Req req) throws Exception {
		Map<String, String> s = new LinkedHashMap<>();
		for (String part : req.get("request", "").split(";")) {
			int eq = part.indexOf('=');
			if (eq > 0) s.put(part.substring(0, eq), part.substring(eq + 1));
		}
		String type = s.getOrDefault("S02", ""), index = s.getOrDefault("S03", " ");
		String card = s.getOrDefault("S09", ""), s34 = s.getOrDefault("S34", "");
		String qr = s34.startsWith("ZERO=") && s34.indexOf('#') > 0 ? s34.substring(5, s34.indexOf('#')) : "";
		// S09 = "1-KC-<token>--<first 4 of Base64(SHA-256("1-KC-<token>"))>"
		int sep = card.lastIndexOf("--");
		String token = card.startsWith("1-KC-") && sep > 5 ? card.substring(5, sep) : "";
		if (token.isEmpty() || !checkCode("1-KC-" + token).equals(card.substring(sep + 2))) return reply("8101", "결제 토큰 오류");
		JsonObject t = req.store().find("ez_qr_tokens", "qr_cd", token);
		if (t == null || Long.parseLong(str(t, "expire_ms")) < System.currentTimeMillis()) return reply("8102", "결제 토큰 만료");
		String email = str(t, "email");
		JsonObject shop = shopOfQr(req, qr);
		if (shop == null) return reply("8201", "가맹점 QR 오류");
		JsonObject dyn = qr.startsWith("2") ? req.store().find("ez_dyn_qrs", "qr_cd", qr) : null;
		boolean approve = "Y".equals(req.get("approve"));

		if ("S8".equals(type) && "F".equals(index)) {
			if (dyn == null) return reply("8202", "결제 요청 정보 없음");
			return reply("0000", pad10(str(dyn, "amount")) + pad10(str(dyn, "srvc_fee")) + pad10(str(dyn, "vat")) + str(shop, "jo_shop_nm"),
					"R13", str(shop, "repv_phon_no"), "R17", str(shop, "jo_shop_no"), "R18", str(shop, "addr"), "R10", now("yyyyMMddHHmmss"));
		}
		if ("S8".equals(type)) {
			// the result of an earlier approval with this token and QR
			JsonObject p = null;
			for (JsonObject o : req.store().list("ez_payments")) if (token.equals(str(o, "pay_token")) && qr.equals(str(o, "qr_cd"))) p = o;
			if (p == null) return reply("8301", "거래 내역 없음");
			if ("V".equals(index) && "1401".equals(str(p, "status")) && approve) p.addProperty("status", "0000");
			if (!"0000".equals(str(p, "status"))) return reply("8302", "결제 진행 중");
			return paid(p, shop);
		}
		if (!"S1".equals(type)) return reply("8001", "요청 구분 오류");

		long amount = dyn != null ? Long.parseLong(str(dyn, "amount")) : parse(s.get("S12"));
		if (amount <= 0) return reply("8401", "금액 오류");
		if (amount > DAY_LIMIT - usedToday(req, email)) return reply("8402", "1일 한도 초과");
		if (!approve) return reply("8500", "승인 거절(미결제)");

		String trxNo = digits(12);
		JsonObject p = obj("email", email, "pay_token", token, "qr_cd", qr, "status", dyn != null ? "1401" : "0000",
				"trx_uniq_no", trxNo, "zp_trx_uniq_no", trxNo, "zp_org_trx_uniq_no", trxNo, "pp_auth_no", digits(8),
				"trx_dtm", now("yyyyMMddHHmmss"), "jo_shop_nm", str(shop, "jo_shop_nm"), "jo_shop_no", str(shop, "jo_shop_no"),
				"addr", str(shop, "addr"), "repv_phon_no", str(shop, "repv_phon_no"), "qr_typ_cd", qr.substring(0, 1),
				"tot_trx_amt", String.valueOf(amount), "vat", "T".equals(str(shop, "tax_free_yn")) ? String.valueOf(amount / 11) : "0",
				"job_type", "결제", "cancel_yn", "F");
		req.store().add("ez_payments", p);
		if (dyn != null) return reply("1401", "결제 요청 접수", "R12", trxNo, "R10", str(p, "trx_dtm"));
		return paid(p, shop);
	}

	static Object paid(JsonObject p, JsonObject shop) {
		return reply("0000", "정상 승인", "R10", str(p, "trx_dtm"), "R12", str(p, "trx_uniq_no"), "R13", str(shop, "repv_phon_no"),
				"R17", str(shop, "jo_shop_no"), "R18", str(shop, "addr"), "R22", "");
	}

	static Object reply(String code, String msg, String... more) {
		StringBuilder sb = new StringBuilder("EX0001|R01=EX;R07=").append(code).append(";R20=").append(msg).append(';');
		for (int i = 0; i + 1 < more.length; i += 2) if (!more[i + 1].isEmpty()) sb.append(more[i]).append('=').append(more[i + 1]).append(';');
		return map("reply", sb.toString());
	}

	static String checkCode(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(d).substring(0, 4);
	}

	// ---------------------------------------------------------------- helpers

	/** Pay routes: the signed-in user (401 without) and their pay membership (null before sign-up); AppIron checked where the app sends it. */
	static void route(TestBackend b, String name, boolean appIron, Api api) {
		b.route(EZ + name, req -> {
			String email = CoreApi.needUser(req);
			if (appIron) {
				String sid = req.header("appiron_sid"), token = req.header("appiron_token");
				if (sid == null || token == null || !token.equals(req.backend.appIron.get(sid)))
					return new TestBackend.Reply(406, map("message", "앱 위변조 검증 실패"));
			}
			synchronized (req.store()) {
				return api.handle(req, email, req.store().find("ez_members", "email", email));
			}
		});
	}

	/** Routes that need a joined pay member. */
	static void joined(TestBackend b, String name, Api api) {
		route(b, name, false, (req, email, m) -> m == null || !"Y".equals(str(m, "pay_join_yn")) ? fail("E100", "간편결제 가입이 필요합니다.") : api.handle(req, email, m));
	}

	static JsonObject account(TestBackend.Req req, String email) {
		return req.store().find("ez_accounts", "email", email);
	}

	static JsonObject shopOfQr(TestBackend.Req req, String qr) {
		JsonObject dyn = req.store().find("ez_dyn_qrs", "qr_cd", qr);
		return req.store().find("ez_shops", dyn != null ? "jo_shop_no" : "qr_cd", dyn != null ? str(dyn, "jo_shop_no") : qr);
	}

	static long usedToday(TestBackend.Req req, String email) {
		long sum = 0;
		String today = now("yyyyMMdd");
		for (JsonObject p : req.store().list("ez_payments"))
			if (email.equals(str(p, "email")) && "0000".equals(str(p, "status")) && str(p, "trx_dtm").startsWith(today)) sum += parse(str(p, "tot_trx_amt"));
		return sum;
	}

	static String flag(JsonObject m, String f) {
		return "N".equals(str(m, f)) ? "N" : "Y";
	}

	static long parse(String v) {
		try {
			return Long.parseLong(v == null ? "" : v.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static String pad10(String v) {
		return String.format("%010d", Math.max(0, parse(v)));
	}

	static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
		return sb.toString();
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static Map<String, Object> ok() {
		return map("res_code", "0000", "res_msg", "");
	}

	static Map<String, Object> fail(String code, String msg) {
		return map("res_code", code, "res_msg", msg);
	}

	static Map<String, Object> with(Map<String, Object> m, Object... kv) {
		m.putAll(map(kv));
		return m;
	}

	static Map<String, Object> result(Map<String, Object> m, Object... kv) {
		m.put("res_result", map(kv));
		return m;
	}

	static Map<String, String> strMap(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
		return o;
	}
}
