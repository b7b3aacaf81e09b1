/*
 * An image cache that wraps the given cache in a LimitedAgeMemoryCache with maxAge, so every
 * operation reaches that cache through this layer.
 */
package com.navercorp.volleyextensions.cache.universalimageloader.memory.impl;

import android.graphics.Bitmap;

import com.navercorp.volleyextensions.cache.universalimageloader.memory.UniversalImageCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LimitedAgeMemoryCache;

public class UniversalLimitedAgeMemoryCache extends UniversalImageCache {
	public UniversalLimitedAgeMemoryCache(MemoryCacheAware<String, Bitmap> cache, long maxAge) {
		super(new LimitedAgeMemoryCache(cache, maxAge));
	}
}
