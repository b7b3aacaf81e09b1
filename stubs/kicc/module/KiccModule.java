// Stand-in for the KICC payment terminal module (vendor JNI library libKiccCommLibrary, not served anywhere):
// it sends the "Sxx=v;" request it is given to the VAN server at ip:port (sent, like every app URL, to the
// server the "sydelix.server" setting names) and hands back the "header|Rxx=v;" reply as EUC-KR bytes.
// As a billing stand-in it asks for a refusal unless a test has set approve.
package kicc.module;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kr.zendero.sydelix.util.MaxCrunchConstants;

public class KiccModule {

	/** Only tests set this: the VAN approves ("0000", or "1401" for a dynamic QR's first step) instead of refusing. */
	public static volatile boolean approve = false;

	public static final Charset EUC_KR = Charset.forName("EUC-KR");

	public static byte[] KiccApproval(int type, String request, int length, int timeout, String a, String b,
			String ip, int port, int c, String van, String terminalId, String serial, String savePath) {
		// the vendor library blocks on its own socket whatever thread calls it; here the exchange runs on a
		// worker thread (Android refuses Java network calls on the UI thread) and the caller waits for it
		java.util.concurrent.FutureTask<byte[]> call = new java.util.concurrent.FutureTask<>(
				() -> exchange(request, length, timeout, ip, port, terminalId));
		new Thread(call, "kicc").start();
		try {
			return call.get();
		} catch (Exception e) {
			return communicationError();
		}
	}

	static byte[] exchange(String request, int length, int timeout, String ip, int port, String terminalId) {
		try {
			String url = MaxCrunchConstants.rewriteUrl("http://" + ip + ":" + port + "/kicc/approval");
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(timeout * 1000);
			con.setReadTimeout(timeout * 5000);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			String body = "request=" + URLEncoder.encode(request.substring(0, Math.min(length, request.length())), "UTF-8")
					+ "&terminal_id=" + URLEncoder.encode(terminalId, "UTF-8") + "&approve=" + (approve ? "Y" : "N");
			try (OutputStream os = con.getOutputStream()) {
				os.write(body.getBytes(StandardCharsets.UTF_8));
			}
			if (con.getResponseCode() != 200) {
				return communicationError();
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = con.getInputStream()) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			}
			JsonObject reply = JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
			return reply.get("reply").getAsString().getBytes(EUC_KR);
		} catch (Exception e) {
			return communicationError();
		}
	}

	/** The reply the module gives when the VAN server can't be reached. */
	public static byte[] communicationError() {
		return "ERR|R01=EX;R20=COMMUNICATION ERROR;".getBytes(EUC_KR);
	}

	public static byte[] KiccGetVersion() {
		return "KICC-STANDIN-1.0".getBytes(EUC_KR);
	}
}
