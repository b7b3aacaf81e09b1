/*
 * An image cache whose delegate is an LRULimitedMemoryCache built from maxCount, which evicts
 * least recently used entries.
 */
package com.navercorp.volleyextensions.cache.universalimageloader.memory.impl;

import com.navercorp.volleyextensions.cache.universalimageloader.memory.UniversalImageCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;

public class UniversalLruLimitedMemoryCache extends UniversalImageCache {
	public UniversalLruLimitedMemoryCache(int maxCount) {
		super(new LRULimitedMemoryCache(maxCount));
	}

}
