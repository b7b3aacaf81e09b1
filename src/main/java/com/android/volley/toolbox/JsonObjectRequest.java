/*
 * Sends a JSON body and turns the answer into a JSONObject. The shorter constructors all end in
 * the first one. When a session listener is set, it takes part both in building the headers and in
 * reading the answer.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley JsonObjectRequest with a session hook: the listener adds the stored cookie to the
 * request headers and sees the response headers.
 */
public class JsonObjectRequest extends JsonRequest<JSONObject> {

    /**
     * Null until addSessionListener is called, and null means no session handling at all. It is
     * read without locking, so set it before the request is queued.
     */
    public SessionListener mSessionListener;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The body is the JSON text; a null object sends no body.
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    public JsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The method is chosen by the body: null gives GET, and any object, even an empty one,
        // gives POST.
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    public JsonObjectRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, null, listener, errorListener);
    }

    public void addSessionListener(SessionListener sessionCallback) {
        mSessionListener = sessionCallback;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // With no listener, the superclass map is returned as is.
        if (mSessionListener == null) {
            return headers;
        }

        // session 처리부분
        headers = new HashMap<String, String>(headers);
        // The listener writes into a fresh HashMap copy, so the map the superclass returned is
        // never changed.
        mSessionListener.addSessionCookie(headers);

        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // The headers go to the listener before parsing, so it sees them even when the body later
        // fails to parse.
        if (mSessionListener != null) {
            mSessionListener.checkSessionCookie(response.headers);
        }

        try {
            // The charset comes from the Content-Type header, or PROTOCOL_CHARSET when the header
            // names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // An unknown charset and malformed JSON both end in a ParseError for the error
            // listener.
            return Response.error(new ParseError(e));
        }
    }
}
