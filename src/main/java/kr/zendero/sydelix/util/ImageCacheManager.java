/*
 * Loads network images into ImageViews through one static Volley ImageLoader, whose queue and
 * BitmapLruCache are created once by the first constructor call. Each method builds a Volley
 * listener for a style (plain, stretched, circle-cropped, rounded, or sized to the view) and hands
 * it to load(). The static default resource is read by these listeners, so setting it affects
 * every instance.
 */
package kr.zendero.sydelix.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 네트워크 이미지 로딩 및 메모리 캐시
 *
 * Every instance shares one Volley ImageLoader (one queue, one BitmapLruCache) and one default
 * image for store rows.
 */
public class ImageCacheManager {

    /**
     * Created lazily by getInstance. Because the constructor is public, other instances can exist
     * as well, and all of them share the same loader.
     */
    public static ImageCacheManager instance;

    /**
     * Null until the first instance is built. load() depends on it existing.
     */
    public static ImageLoader sImageLoader;

    // 매장 리스트 기본 이미지 (0 = 없음)
    public static int sMercListDefaultImageResource = 0;

    /**
     * The application context is used so that the loader's queue does not hold on to an activity.
     */
    public final Context mContext;

    public static synchronized ImageCacheManager getInstance(Context context) {
        if (instance == null) {
            // The synchronized method makes sure two threads cannot both create the single
            // instance.
            instance = new ImageCacheManager(context);
        }
        return instance;
    }

    public ImageCacheManager(Context context) {
        mContext = context.getApplicationContext();
        // Locks on the class, so direct constructor calls cannot create a second queue and cache
        // either.
        synchronized (ImageCacheManager.class) {
            if (sImageLoader == null) {
                sImageLoader = new ImageLoader(Volley.newRequestQueue(mContext), new BitmapLruCache());
            }
        }
    }

    public void setMercListDefaultImageResource(int resId) {
        // The field is static, so this changes the default for every instance. Listeners built or
        // called afterwards use the new value.
        sMercListDefaultImageResource = resId;
    }

    public void load(ImageView view, String url, ImageLoader.ImageListener listener, int maxWidth, int maxHeight) {
        // The view's scale type goes to Volley with the bounds. A width or height of 0 means that
        // side is not limited when decoding.
        sImageLoader.get(url, listener, maxWidth, maxHeight, view.getScaleType());
    }

    public void getNotRoundedImage(ImageView view, String url) {
        // The default resource serves both while loading and on error. With 0, Volley sets no
        // image in either case.
        load(view, url, ImageLoader.getImageListener(view, sMercListDefaultImageResource, sMercListDefaultImageResource), 0, 0);
    }

    public void getNotRoundedStretchedImage(ImageView view, String url) {
        // The scale type is set before loading, so the stretched type is also the one load()
        // passes to Volley.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        getNotRoundedImage(view, url);
    }

    /**
     * Circle-cropped image (profile photos).
     */
    public void getCroppedImage(ImageView view, String url) {
        load(view, url, ImageLoader.getCroppedImageListener(view, 0, 0), 0, 0);
    }

    /**
     * Image with rounded corners (radius 1/10 of the shorter side).
     */
    public void getRoundedImage(final ImageView view, String url) {
        load(view, url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // The bitmap can be null on the immediate callback of an image that is not cached
                // yet. In that case the default image stays shown until the real response arrives.
                if (response.getBitmap() != null) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), response.getBitmap());
                    // A 200 x 120 bitmap gets a corner radius of 12.
                    drawable.setCornerRadius(Math.min(response.getBitmap().getWidth(), response.getBitmap().getHeight()) / 10f);
                    view.setImageDrawable(drawable);
                } else if (sMercListDefaultImageResource != 0) {
                    view.setImageResource(sMercListDefaultImageResource);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Without a default resource, the view keeps whatever it showed before the error.
                if (sMercListDefaultImageResource != 0) {
                    view.setImageResource(sMercListDefaultImageResource);
                }
            }
        }, 0, 0);
    }

    /**
     * Loads once the view is laid out, decoded no larger than the view.
     */
    public void loadImageDelayed(final ImageView view, final String url) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // The size is read after layout, so the decoded bitmap is no larger than the view.
                // A view that is still 0 x 0 loads at full size.
                load(view, url, ImageLoader.getImageListener(view, sMercListDefaultImageResource, sMercListDefaultImageResource),
                        view.getWidth(), view.getHeight());
            }
        });
    }
}
