/*
 * Sends a plain request and delivers the body as text. Because cancel and deliverResponse may run
 * on different threads, they share mListener under mLock, which lets cancel stop a delivery. As in
 * the JSON request, an optional session listener adds to the outgoing headers and sees the
 * incoming ones.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley StringRequest with a session hook: the listener adds the stored cookie to the request
 * headers and sees the response headers.
 */
public class StringRequest extends Request<String> {

    /**
     * Guards mListener only.
     */
    public final Object mLock = new Object();

    /**
     * Becomes null on cancel, after which no response reaches the caller.
     */
    public Response.Listener<String> mListener;

    /**
     * Null until addSessionListener is called.
     */
    public SessionListener mSessionListener;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    public void addSessionListener(SessionListener sessionCallback) {
        mSessionListener = sessionCallback;
    }

    @Override
    public void cancel() {
        // The listener is dropped under the lock, so a delivery that reads it afterwards finds
        // null and stays silent.
        super.cancel();
        synchronized (mLock) {
            mListener = null;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        if (mSessionListener == null) {
            return headers;
        }

        // session 처리부분
        headers = new HashMap<String, String>(headers);
        // The listener fills a fresh copy, so the superclass map is left untouched.
        mSessionListener.addSessionCookie(headers);

        return headers;
    }

    @Override
    protected void deliverResponse(String response) {
        Response.Listener<String> listener;
        synchronized (mLock) {
            // The listener is copied under the lock and called outside it, so the callback never
            // holds mLock.
            listener = mListener;
        }
        // A null listener here means the request was cancelled.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        if (mSessionListener != null) {
            mSessionListener.checkSessionCookie(response.headers);
        }

        String parsed;
        try {
            // The charset is taken from the headers, with HttpHeaderParser's own default when none
            // is named.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset falls back to the platform default, so this method never
            // returns an error response.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
