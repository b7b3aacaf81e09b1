/*
 * Volley request that sends a multipart/form-data body assembled from form fields and file
 * attachments, and hands the raw NetworkResponse to the listener. Callers construct it, add parts
 * with addPart and optionally a SessionListener before queuing it. getBody and getBodyContentType
 * both read the boundary fixed at construction, so the header and the body agree. getHeaders works
 * on a copy of the supplied headers and lets the session listener add its cookie without touching
 * the caller's map.
 */
package com.android.volley;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.SessionListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipartRequest extends Request<NetworkResponse> {

    /**
     * Base for one body section: the name goes into the Content-Disposition header and getData
     * supplies the raw bytes written after it.
     */
    public static abstract class MultiPart {
        public String mimeType;
        public String name;

        public MultiPart(String name, String mimeType){
            this.name = name;
            this.mimeType = mimeType;
        }

        public abstract byte[] getData();

        public String getMimeType() {
            return mimeType;
        }

        public String getName() {
            return name;
        }
    }

    public static class FormPart extends MultiPart {

        public String value;

        public FormPart(String name, String value) {
            // Form fields get an empty MIME type because getBody writes no Content-type line for
            // them.
            super(name, "");
            this.value = value;
        }

        @Override
        public byte[] getData() {
            // Encoded with the platform default charset.
            return value.getBytes();
        }
    }

    public static class FilePart extends MultiPart {

        public byte[] data;
        public String filename;

        public FilePart(String name, String mimeType, String filename, byte[] data) {
            super(name, mimeType);
            this.data = data;
            this.filename = filename;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        public String getFilename() {
            return filename;
        }
    }

    public Response.Listener listener;
    public Map<String, String> headers;
    /**
     * Hex form of the construction time in milliseconds, e.g. 1700000000000 becomes 18bcfe56800;
     * the body is only parsed correctly if this string does not occur inside any part's data.
     */
    public final String boundary = Long.toHexString(System.currentTimeMillis());
    public final String twoDashes = "--";
    public final String newLine = "\r\n";
    public List<MultiPart> parts = new ArrayList<MultiPart>();

    public Response.ErrorListener errorListener;

    public SessionListener mSessionListener;

    public MultipartRequest(String url, Map<String, String> headers, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        // This constructor always uses POST.
        super(Method.POST, url, errorListener);
        this.headers = headers;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public MultipartRequest(int method, String url, Map<String, String> headers, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * Null parts are dropped; the order of addition is the order of sections in the body.
     */
    public void addPart(MultiPart part) {
        if(part != null)
            parts.add(part);
    }

    public void addSessionListener(SessionListener sessionCallback) {
        mSessionListener = sessionCallback;
    }

    @Override
    public void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            for(MultiPart part: parts) {
                // Each section opens with --boundary CRLF, then its headers, a blank line, the
                // data and a closing CRLF.
                dos.writeBytes(this.twoDashes + this.boundary + this.newLine);

                if(part instanceof FormPart) {
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + part.getName() + "\"" + newLine);
                    dos.writeBytes(this.newLine);
                    dos.write(part.getData());
                }
                else if(part instanceof FilePart) {
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + part.getName() + "\"; filename=\"" + ((FilePart)part).getFilename() + "\"" + this.newLine);
                    dos.writeBytes("Content-type: " + part.getMimeType() + this.newLine);
                    dos.writeBytes(this.newLine);
                    dos.write(part.getData());
                }
                else {
                    // Only FormPart and FilePart are serialized; for any other subclass just the
                    // delimiter line written above is emitted.
                    continue;
                }
                dos.writeBytes(this.newLine);
            }
            // The closing delimiter --boundary-- ends the body; with no parts the body consists of
            // this line alone.
            dos.writeBytes(this.twoDashes + this.boundary + this.twoDashes + this.newLine);

            return bos.toByteArray();
        } catch (IOException e) {
            // On IOException the stack trace is printed and null is returned as the body.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        // Uses the same boundary field that getBody writes between sections.
        return "multipart/form-data;boundary=" + this.boundary;
    }

    /** Request.getHeaders() declares AuthFailureError; the base request never throws it. */
    private Map<String, String> superHeaders() {
        try {
            return super.getHeaders();
        } catch (AuthFailureError e) {
            return Collections.emptyMap();
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // Copying into a new HashMap keeps the session listener from changing the caller's map;
        // without explicit headers the base request's headers are used instead.
        Map<String, String> headers = this.headers != null ? new HashMap<String, String>(this.headers) : superHeaders();

        if(mSessionListener == null)
            return headers;

        // The base headers may be an immutable empty map, so an empty result is swapped for a
        // writable HashMap before the listener adds to it.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }

        // session 처리부분
        mSessionListener.addSessionCookie(headers);

        return headers;
    }

    @Override
    public Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {

        try {
            // The raw response itself is the result, with a cache entry built from its headers;
            // any exception becomes a ParseError for the error listener.
            return Response.success(
                    response,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
