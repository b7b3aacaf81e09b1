package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.io.File;

import kr.zendero.sydelix.util.MaxCrunchConstants;

/**
 * Patched Volley entry point: every queue the app makes sends its URLs through
 * MaxCrunchConstants.rewriteUrl, which points them at the server named by the "sydelix.server"
 * setting (unset, the URLs go out as written).
 */
public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return MaxCrunchConstants.rewriteUrl(originalUrl);
            }
        });
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(stack));
        queue.start();
        return queue;
    }
}
