/*
 * Adapts a library MemoryCacheAware of Bitmaps to Volley's ImageLoader.ImageCache, so one object
 * serves both interfaces. Every operation forwards to the delegate, which the constructor requires
 * to be non-null.
 */
package com.navercorp.volleyextensions.cache.universalimageloader.memory;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.navercorp.volleyextensions.util.Assert;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;

import java.util.Collection;

public class UniversalImageCache implements ImageLoader.ImageCache, MemoryCacheAware<String, Bitmap> {
	public final MemoryCacheAware<String, Bitmap> delegate;

	public UniversalImageCache(MemoryCacheAware<String, Bitmap> delegate){
		Assert.notNull(delegate, "delegate");
		this.delegate = delegate;
	}

	/**
	 * The Volley methods go through get and put, so a subclass that overrides those changes both
	 * interfaces at once.
	 */
	@Override
	public Bitmap getBitmap(String key) {
		return get(key);
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		// The boolean result of put is dropped here.
		put(key, bitmap);
	}

	@Override
	public void clear() {
		delegate.clear();
	}

	@Override
	public Bitmap get(String key) {
		return delegate.get(key);
	}

	@Override
	public Collection<String> keys() {
		return delegate.keys();
	}

	@Override
	public boolean put(String key, Bitmap value) {
		return delegate.put(key, value);
	}

	@Override
	public void remove(String key) {
		delegate.remove(key);
	}

}
