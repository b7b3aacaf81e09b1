/*
 * An image cache whose delegate is a FuzzyKeyMemoryCache that wraps the given cache and is given
 * keyComparator for comparing keys; all calls go through UniversalImageCache's forwarding.
 */
package com.navercorp.volleyextensions.cache.universalimageloader.memory.impl;

import android.graphics.Bitmap;

import com.navercorp.volleyextensions.cache.universalimageloader.memory.UniversalImageCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

import java.util.Comparator;

public class UniversalFuzzyKeyMemoryCache extends UniversalImageCache {
	public UniversalFuzzyKeyMemoryCache(MemoryCacheAware<String, Bitmap> cache, Comparator<String> keyComparator) {
		super(new FuzzyKeyMemoryCache(cache, keyComparator));
	}
}
