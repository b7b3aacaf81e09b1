package kr.zendero.sydelix.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * multipart/form-data 업로드 (HttpURLConnection, 백그라운드 스레드에서 사용)
 *
 * Carries the session header and cookie like the Volley requests and keeps the cookie the
 * server sets. The URL goes through MaxCrunchConstants.rewriteUrl.
 */
public class MultipartUtility {

    public static final String LINE_FEED = "\r\n";

    public final Context mContext;
    public final String charset;
    public final String boundary;
    public final HttpURLConnection httpConn;
    public final OutputStream outputStream;

    public MultipartUtility(Context context, String requestURL, String charset) throws IOException {
        this.mContext = context;
        this.charset = charset;
        this.boundary = "----" + Long.toHexString(System.currentTimeMillis());

        httpConn = (HttpURLConnection) new URL(MaxCrunchConstants.rewriteUrl(requestURL)).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

        Map<String, String> headers = new HashMap<>();
        SessionManager.getInstance().addSessionCookie(headers, new SecurePreferences(context));
        headers.putAll(SessionManager.getInstance().makeSessionHeader());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            httpConn.setRequestProperty(header.getKey(), header.getValue());
        }

        outputStream = httpConn.getOutputStream();
    }

    public void write(String text) throws IOException {
        outputStream.write(text.getBytes(charset));
    }

    public void addFormField(String name, String value) throws IOException {
        write("--" + boundary + LINE_FEED);
        write("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED);
        write("Content-Type: text/plain; charset=" + charset + LINE_FEED);
        write(LINE_FEED);
        write(value + LINE_FEED);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        String contentType = URLConnection.guessContentTypeFromName(fileName);

        write("--" + boundary + LINE_FEED);
        write("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_FEED);
        write("Content-Type: " + (contentType == null ? "application/octet-stream" : contentType) + LINE_FEED);
        write("Content-Transfer-Encoding: binary" + LINE_FEED);
        write(LINE_FEED);
        outputStream.write(Files.readAllBytes(uploadFile.toPath()));
        write(LINE_FEED);
    }

    /**
     * Ends the request and returns the response body; a status other than 200 throws.
     */
    public String finish() throws IOException {
        write("--" + boundary + "--" + LINE_FEED);
        outputStream.close();

        try {
            int status = httpConn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned non-OK status: " + status);
            }

            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : httpConn.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            SessionManager.getInstance().checkSessionCookie(headers, new SecurePreferences(mContext));

            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = httpConn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            return body.toString(charset);
        } finally {
            httpConn.disconnect();
        }
    }
}
