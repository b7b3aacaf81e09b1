/*
 * Loads images for views through a Volley RequestQueue behind an ImageCache, keyed by size, scale
 * type and URL. get answers from the cache at once when it can. Otherwise it sends an empty
 * immediate response, adds the caller's ImageContainer to that key's waiting list, and sends one
 * ImageRequest for the first waiter only. The response or error handler clears the key from both
 * maps and tells every waiter. cancelRequest drops one waiter and cancels the request when none
 * remain.
 */
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Volley ImageLoader with extra listeners: circle-cropped images and load callbacks.
 *
 * Images come from the cache when present, otherwise from one network request per URL and size
 * that every waiting container shares. Calls are made on the main thread.
 */
public class ImageLoader {

    /**
     * Memory cache the loader reads and fills.
     */
    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    /**
     * onResponse is called at once (isImmediate true, bitmap null unless cached) and again when
     * the image arrives.
     */
    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    /**
     * 이미지 로딩 결과 콜백
     */
    public interface OnImageLoaded {
        void onLoadedSuccess();

        void onLoadedFail();
    }

    public class ImageContainer {
        /**
         * Not final, because the network response handler fills it in for containers that waited.
         */
        public Bitmap mBitmap;
        public final ImageListener mListener;
        /**
         * Null for containers served from the cache, which have nothing to cancel.
         */
        public final String mCacheKey;
        public final String mRequestUrl;

        public ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey, ImageListener listener) {
            mBitmap = bitmap;
            mRequestUrl = requestUrl;
            mCacheKey = cacheKey;
            mListener = listener;
        }

        /**
         * Stops delivery to this container; the request is cancelled when nobody else waits.
         */
        public void cancelRequest() {
            // A container served from the cache has no listener and no pending request, so
            // cancelling it does nothing.
            if (mListener == null) {
                return;
            }
            List<ImageContainer> waiting = mWaiting.get(mCacheKey);
            // remove returns false when this container was already delivered or removed, so a
            // second cancel does nothing. Only removing the last waiter cancels the network
            // request.
            if (waiting != null && waiting.remove(this) && waiting.isEmpty()) {
                mWaiting.remove(mCacheKey);
                Request<?> request = mInFlightRequests.remove(mCacheKey);
                if (request != null) {
                    request.cancel();
                }
            }
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public String getRequestUrl() {
            return mRequestUrl;
        }
    }

    public final RequestQueue mRequestQueue;
    public final ImageCache mCache;
    /**
     * An entry exists from the moment its request is queued until its response, its error or the
     * last cancel.
     */
    public final HashMap<String, Request<?>> mInFlightRequests = new HashMap<>();
    /**
     * Every container waiting for a key gets the result of that key's single request.
     */
    public final HashMap<String, List<ImageContainer>> mWaiting = new HashMap<>();

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        mRequestQueue = queue;
        mCache = imageCache;
    }

    public static ImageListener getImageListener(ImageView view, int defaultImageResId, int errorImageResId) {
        return getImageListener(view, defaultImageResId, errorImageResId, null);
    }

    /**
     * Like getImageListener(ImageView, int, int); onLoaded hears whether the image arrived.
     */
    public static ImageListener getImageListener(final ImageView view, final int defaultImageResId, final int errorImageResId, final OnImageLoaded onLoaded) {
        return new ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A zero resource id leaves the view as it is.
                if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
                if (onLoaded != null) {
                    onLoaded.onLoadedFail();
                }
            }

            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                // The immediate call without a cached bitmap shows the default image.
                // onLoadedSuccess fires only when a bitmap is present, which for a cache hit is
                // the immediate call.
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                    if (onLoaded != null) {
                        onLoaded.onLoadedSuccess();
                    }
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }
        };
    }

    /**
     * Shows the image cut to a circle (the largest centred one).
     */
    public static ImageListener getCroppedImageListener(ImageView view, int defaultImageResId, int errorImageResId) {
        // Zero sizes make cropCircle use the bitmap's own smaller side.
        return getCroppedImageListener(view, 0, 0, defaultImageResId, errorImageResId);
    }

    /**
     * Shows the image scaled to cover width x height and cut to a circle of the smaller side.
     * A width or height of 0 keeps the image's own size.
     */
    public static ImageListener getCroppedImageListener(final ImageView view, final int width, final int height, final int defaultImageResId, final int errorImageResId) {
        return new ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
            }

            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    view.setImageBitmap(cropCircle(response.getBitmap(), width, height));
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }
        };
    }

    public static Bitmap cropCircle(Bitmap source, int width, int height) {
        // For example, a 100x80 target gives size 80. With no target, a 300x200 source gives size
        // 200.
        int size = width > 0 && height > 0 ? Math.min(width, height) : Math.min(source.getWidth(), source.getHeight());
        // Dividing by the source's smaller side makes that side fill the square exactly. A 300x200
        // source with size 80 gives 0.4, so it scales to 120x80.
        float scale = (float) size / Math.min(source.getWidth(), source.getHeight());

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres the scaled image in the square. For 120x80 in 80, x moves by (80-120)/2 = -20
        // and y by 0.
        matrix.postTranslate((size - source.getWidth() * scale) / 2f, (size - source.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // Only pixels inside the circle are painted. The corners keep the new bitmap's transparent
        // start.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    public ImageContainer get(String requestUrl, ImageListener listener) {
        return get(requestUrl, listener, 0, 0);
    }

    public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight) {
        return get(requestUrl, listener, maxWidth, maxHeight, ScaleType.CENTER_INSIDE);
    }

    public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight, ScaleType scaleType) {
        // The waiting and in-flight maps are plain HashMaps that get and its callbacks share, so
        // the call is limited to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }

        // Size and scale type are part of the key, so the same URL at 100x100 and at 200x200 is
        // fetched and cached separately.
        final String cacheKey = maxWidth + "#" + maxHeight + "#" + scaleType.ordinal() + requestUrl;

        Bitmap cached = mCache.getBitmap(cacheKey);
        if (cached != null) {
            // A null key and listener make cancelRequest on this container do nothing.
            ImageContainer container = new ImageContainer(cached, requestUrl, null, null);
            listener.onResponse(container, true);
            return container;
        }

        ImageContainer container = new ImageContainer(null, requestUrl, cacheKey, listener);
        // Every caller gets an immediate callback with a null bitmap before any network result, so
        // the listener can show a placeholder.
        listener.onResponse(container, true);

        List<ImageContainer> waiting = mWaiting.get(cacheKey);
        // A request for this key is already running, so this caller joins its waiting list and no
        // new request is sent.
        if (waiting != null) {
            waiting.add(container);
            return container;
        }
        waiting = new ArrayList<>();
        waiting.add(container);
        mWaiting.put(cacheKey, waiting);

        // Decoded as RGB_565 within maxWidth by maxHeight. That format uses 2 bytes per pixel and
        // has no alpha.
        Request<Bitmap> request = new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // The bitmap is cached before delivery, so a get made from inside a listener
                // callback finds it in the cache.
                mCache.putBitmap(cacheKey, response);
                mInFlightRequests.remove(cacheKey);
                // The list is removed before delivery, so a cancelRequest made later finds nothing
                // and does nothing.
                List<ImageContainer> done = mWaiting.remove(cacheKey);
                if (done != null) {
                    for (ImageContainer c : done) {
                        c.mBitmap = response;
                        c.mListener.onResponse(c, false);
                    }
                }
            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mInFlightRequests.remove(cacheKey);
                List<ImageContainer> done = mWaiting.remove(cacheKey);
                if (done != null) {
                    for (ImageContainer c : done) {
                        c.mListener.onErrorResponse(error);
                    }
                }
            }
        });

        // The request is recorded right after it is queued, so the last cancelRequest can find and
        // cancel it.
        mRequestQueue.add(request);
        mInFlightRequests.put(cacheKey, request);
        return container;
    }
}
