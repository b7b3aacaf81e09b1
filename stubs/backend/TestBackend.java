// Test backend: stands in for the app's servers (every example host the app names is sent here).
// A small HTTP server on 127.0.0.1 that answers the app's paths from the data in stubs/backend/data.json,
// and serves the images: those data.json names from the small files in stubs/backend/images/, uploads with their bytes.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TestBackend {

	/** Answers one path; the returned object is written as JSON (a Reply sets status and headers). */
	public interface Handler {
		Object handle(Req req) throws Exception;
	}

	/** A reply with its own status code and extra headers. */
	public static class Reply {
		public final int status;
		public final Object body;
		public final Map<String, List<String>> headers = new LinkedHashMap<>();

		public Reply(int status, Object body) {
			this.status = status;
			this.body = body;
		}

		public Reply header(String name, String value) {
			headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
			return this;
		}
	}

	/** Thrown by a handler to answer with an error status. */
	public static class HttpError extends Exception {
		public final int status;
		public final Object body;

		public HttpError(int status, Object body) {
			super(String.valueOf(status));
			this.status = status;
			this.body = body;
		}
	}

	/** One request: query, form, multipart fields and top-level JSON values all land in params. */
	public static class Req {
		public final TestBackend backend;
		public final String method;
		public final String path;
		public final Map<String, String> headers = new HashMap<>();
		public final Map<String, String> params = new LinkedHashMap<>();
		public final Map<String, byte[]> files = new LinkedHashMap<>();
		public final Map<String, String> fileNames = new LinkedHashMap<>();
		public JsonObject json;

		Req(TestBackend backend, String method, String path) {
			this.backend = backend;
			this.method = method;
			this.path = path;
		}

		public String get(String name) {
			return params.get(name);
		}

		public String get(String name, String def) {
			String v = params.get(name);
			return v == null ? def : v;
		}

		public String header(String name) {
			return headers.get(name.toLowerCase());
		}

		public Store store() {
			return backend.store;
		}
	}

	/** The loaded data (a copy of data.json), changed in memory for the server's run. */
	public static class Store {
		public final JsonObject data;

		Store(JsonObject data) {
			this.data = data;
		}

		public synchronized JsonArray array(String key) {
			if (!data.has(key)) data.add(key, new JsonArray());
			return data.getAsJsonArray(key);
		}

		public synchronized List<JsonObject> list(String key) {
			List<JsonObject> out = new ArrayList<>();
			for (JsonElement e : array(key)) out.add(e.getAsJsonObject());
			return out;
		}

		public synchronized JsonObject find(String key, String field, String value) {
			for (JsonObject o : list(key)) if (value != null && value.equals(str(o, field))) return o;
			return null;
		}

		public synchronized void add(String key, JsonObject o) {
			array(key).add(o);
		}

		public synchronized boolean remove(String key, JsonObject o) {
			return array(key).remove(o);
		}

		public static String str(JsonObject o, String field) {
			JsonElement e = o == null ? null : o.get(field);
			return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}
	}

	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	public final Store store;
	public final Map<String, Handler> routes = new ConcurrentHashMap<>();
	/** access token -> user email, refresh token -> user email, AppIron session id -> token. */
	public final Map<String, String> tokens = new ConcurrentHashMap<>();
	public final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
	public final Map<String, String> appIron = new ConcurrentHashMap<>();
	/** Image bytes by the path handed out: every image data.json names, and each upload (put here by its route). */
	public final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private HttpServer server;

	private TestBackend(Store store) {
		this.store = store;
	}

	public static TestBackend start(int port) throws IOException {
		String file = System.getProperty("sydelix.data", "stubs/backend/data.json");
		String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
		TestBackend b = new TestBackend(new Store(JsonParser.parseString(text).getAsJsonObject()));
		b.loadImages(Paths.get(file).toAbsolutePath().getParent());
		CoreApi.register(b);
		ShopApi.register(b);
		AccountApi.register(b);
		DetailApi.register(b);
		PayApi.register(b);
		LicenseApi.register(b);
		ContentApi.register(b);
		b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		b.server.createContext("/", b::serve);
		b.server.start();
		return b;
	}

	public void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Each image data.json names is read from the file that image_files gives for the longest prefix of its path.
	 * Names come as paths, URL-encoded paths, URLs of the example hosts (their path counts) or bare file names
	 * (store products, which the app asks for under /upload/shop/).
	 */
	private void loadImages(Path dir) throws IOException {
		JsonObject files = store.data.getAsJsonObject("image_files");
		List<String> names = new ArrayList<>();
		for (Map.Entry<String, JsonElement> e : store.data.entrySet()) if (!e.getKey().equals("image_files")) imageNames(e.getValue(), names);
		Map<String, byte[]> read = new HashMap<>();
		for (String name : names) {
			String path = URLDecoder.decode(name, StandardCharsets.UTF_8);
			if (path.matches("https?://.*")) path = URI.create(path).getPath();
			else if (!path.startsWith("/")) path = "/upload/shop/" + path;
			String prefix = "/";
			for (String p : files.keySet()) if (path.startsWith(p) && p.length() > prefix.length()) prefix = p;
			String f = files.get(prefix).getAsString();
			if (!read.containsKey(f)) read.put(f, Files.readAllBytes(dir.resolve(f)));
			images.put(path, read.get(f));
		}
	}

	private static void imageNames(JsonElement e, List<String> out) {
		if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) imageNames(x, out);
		else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) imageNames(x.getValue(), out);
		else if (e.isJsonPrimitive() && e.getAsString().matches("(?i).+\\.(jpe?g|png|gif)")) out.add(e.getAsString());
	}

	/** The image at a path; the app asks for most of them behind its "/api" prefix. */
	private byte[] image(String path) {
		byte[] data = images.get(path);
		return data != null || !path.startsWith("/api/") ? data : images.get(path.substring(4));
	}

	/** Builds a JSON object from name, value pairs. */
	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private void serve(HttpExchange ex) throws IOException {
		Object out;
		int status = 200;
		Reply reply = null;
		byte[] image = null;
		try {
			Req req = parse(ex);
			Handler h = routes.get(req.path);
			image = h == null && "GET".equals(req.method) ? image(req.path) : null;
			out = h == null ? new Reply(404, map("res_code", "9404", "res_msg", "not found: " + req.path)) : h.handle(req);
		} catch (HttpError e) {
			out = new Reply(e.status, e.body);
		} catch (Exception e) {
			out = new Reply(500, map("res_code", "9999", "res_msg", String.valueOf(e)));
		}
		if (image != null) {
			String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
			send(ex, 200, type == null ? "application/octet-stream" : type, image);
			return;
		}
		if (out instanceof Reply) {
			reply = (Reply) out;
			status = reply.status;
			out = reply.body;
			for (Map.Entry<String, List<String>> e : reply.headers.entrySet()) ex.getResponseHeaders().put(e.getKey(), e.getValue());
		}
		send(ex, status, "application/json; charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private Req parse(HttpExchange ex) throws IOException {
		Req req = new Req(this, ex.getRequestMethod(), ex.getRequestURI().getPath());
		for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet())
			req.headers.put(e.getKey().toLowerCase(), String.join(", ", e.getValue()));
		if (ex.getRequestURI().getRawQuery() != null) form(req, ex.getRequestURI().getRawQuery());
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = req.header("Content-Type") == null ? "" : req.header("Content-Type");
		if (body.length == 0) return req;
		if (type.startsWith("multipart/form-data")) {
			multipart(req, body, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
		} else if (type.startsWith("application/json")) {
			req.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : req.json.entrySet())
				if (e.getValue().isJsonPrimitive()) req.params.put(e.getKey(), e.getValue().getAsString());
		} else {
			form(req, new String(body, StandardCharsets.UTF_8));
		}
		return req;
	}

	private static void form(Req req, String text) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			req.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void multipart(Req req, byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			start += 2; // CRLF after the boundary
			int next = indexOf(body, delim, start);
			if (next < 0) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int end = next - 2; // CRLF before the next boundary
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
			String name = head.replaceAll("(?is).*?\\bname=\"([^\"]*)\".*", "$1");
			if (head.matches("(?is).*\\bfilename=\".*")) {
				req.files.put(name, data);
				req.fileNames.put(name, head.replaceAll("(?is).*\\bfilename=\"([^\"]*)\".*", "$1"));
			} else {
				req.params.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
			return i;
		}
		return -1;
	}

	public static void main(String[] args) throws Exception {
		TestBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(b.url());
		Thread.currentThread().join();
	}
}
