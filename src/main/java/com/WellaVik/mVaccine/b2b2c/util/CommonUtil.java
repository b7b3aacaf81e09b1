/*
 * Static helpers for the scan screens. It delegates a root check to SmartMedicJni, saves and loads
 * result lists as a JSON array of string maps, tests for system apps, posts device info as a form
 * body to Constants.entries, trims engine names, and builds a SHA-256 app token.
 * localMapWritetoFile can merge with what localFileToMapList reads. Failures are printed or turned
 * into empty, false or blank results instead of being thrown. The three static flags hold run
 * state that the methods here never touch.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.solrelia.smartmedic.core.Constants;
import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CommonUtil {

	// 검사 실행 중 여부
	public static boolean isRun = false;
	public static boolean isRunFromBackgroundScanActivity = false;
	public static boolean isRunFromScanActivity = false;

	/**
	 * 루팅 검사. 0 : 정상, 1 : 루팅 단말, 2, 3 : 루팅 관련 앱 활동, 4 : 루팅 우회 앱(outPkg[0] 에 패키지), 6 : 무결성 검증 실패
	 * @param useBlackAppCheck 루팅 관련 앱까지 검사
	 */
	public static String checkRooting(Context context, boolean useBlackAppCheck, String[] outPkg) {
		// A new SmartMedicJni is built on each call. outPkg is passed to the engine only on the
		// black-app path.
		SmartMedicJni jni = new SmartMedicJni(context, null);
		if (useBlackAppCheck)
			return jni.checkRootAndReturnPackage(context, false, outPkg);
		return jni.checkRoot(context, false);
	}

	// 검사 결과 목록을 파일에 쓴다(JSON 배열).
	public static void localMapWritetoFile(Context context, List<Map<String, String>> items, String path, boolean append) {
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		// In append mode the saved entries come first and the new ones follow. The whole file is
		// then rewritten, not appended to.
		if (append)
			all.addAll(localFileToMapList(path));
		all.addAll(items);
		JSONArray array = new JSONArray();
		for (Map<String, String> item : all)
			array.put(new JSONObject(item));
		// Any write failure is printed, not thrown.
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(array.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// localMapWritetoFile 로 쓴 파일을 읽는다. 없으면 빈 목록
	public static List<Map<String, String>> localFileToMapList(String path) {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		File file = new File(path);
		if (!file.exists())
			return items;
		try (FileInputStream in = new FileInputStream(file)) {
			// The buffer is sized from the file length. The loop reads until the buffer is full or
			// the stream ends, and only the off bytes actually read are decoded.
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0)
					break;
				off += n;
			}
			// Malformed JSON stops parsing at the exception, and any entries added before it are
			// still returned.
			JSONArray array = new JSONArray(new String(data, 0, off, StandardCharsets.UTF_8));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Map<String, String> item = new java.util.HashMap<String, String>();
				for (Iterator<String> keys = o.keys(); keys.hasNext();) {
					String key = keys.next();
					// getString turns non-string JSON values into text, so every value comes back
					// as a String.
					item.put(key, o.getString(key));
				}
				items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	public static boolean isSystemApp(PackageManager pm, String pkg) {
		try {
			ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
			// Updated system apps count as system apps. An unknown package throws and so returns
			// false.
			return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
		} catch (Exception e) {
			return false;
		}
	}

	// 단말 정보를 업데이트 서버에 보낸다(주소가 없으면 보내지 않는다).
	public static void sendDeviceInfo(Context context, Map<String, String> info) {
		// Nothing is sent when Util.isValid rejects the server address or when info is null.
		if (!Util.isValid(Constants.entries) || info == null)
			return;
		StringBuilder body = new StringBuilder();
		HttpURLConnection conn = null;
		try {
			for (Map.Entry<String, String> e : info.entrySet()) {
				if (body.length() > 0)
					body.append('&');
				// Each key and value is URL-encoded and the pairs are joined with &, in the map's
				// iteration order. For example {a=1, b=x y} gives a=1&b=x+y.
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(Constants.entries).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			// Reading the response code makes the request complete. The code itself is ignored.
			conn.getResponseCode();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	// 엔진의 악성코드 이름("분류:이름")에서 화면에 보일 이름만 남긴다.
	public static String convertVirusName(String name) {
		int i = name.lastIndexOf(':');
		// Only the text after the last colon is kept, so A:B:Name gives Name. A name with no colon
		// is returned whole.
		return i < 0 ? name : name.substring(i + 1);
	}

	public static String c(Context context, boolean isRelease) {
		return c(context, isRelease, null);
	}

	// 앱 토큰: 패키지 이름과(릴리스이면) 서명 인증서, salt 의 SHA-256 hex
	public static String c(Context context, boolean isRelease, String[] salt) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(context.getPackageName().getBytes(StandardCharsets.UTF_8));
			if (isRelease) {
				// Each signing certificate is added to the digest in array order, so the same
				// package signed differently gives a different token.
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
				if (pi.signatures != null)
					for (Signature s : pi.signatures)
						md.update(s.toByteArray());
			}
			if (salt != null)
				for (String s : salt)
					if (s != null)
						md.update(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			// Each digest byte becomes two lowercase hex digits, so the token is 64 characters.
			for (byte b : md.digest())
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			// Any failure, such as a missing algorithm or package, gives an empty string instead
			// of an exception.
			return "";
		}
	}
}
