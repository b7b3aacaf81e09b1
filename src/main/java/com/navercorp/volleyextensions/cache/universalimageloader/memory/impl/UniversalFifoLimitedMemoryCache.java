/*
 * An image cache whose delegate is the library's FIFOLimitedMemoryCache, built with maxSize.
 */
package com.navercorp.volleyextensions.cache.universalimageloader.memory.impl;

import com.navercorp.volleyextensions.cache.universalimageloader.memory.UniversalImageCache;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;

public class UniversalFifoLimitedMemoryCache extends UniversalImageCache {

	public UniversalFifoLimitedMemoryCache(int maxSize) {
		super(new FIFOLimitedMemoryCache(maxSize));
	}
}
