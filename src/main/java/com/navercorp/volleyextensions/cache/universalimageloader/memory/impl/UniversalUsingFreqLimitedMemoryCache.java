/*
 * An image cache whose delegate is a UsingFreqLimitedMemoryCache created with maxSize; every call
 * forwards to it.
 */
package com.navercorp.volleyextensions.cache.universalimageloader.memory.impl;

import com.navercorp.volleyextensions.cache.universalimageloader.memory.UniversalImageCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;

public class UniversalUsingFreqLimitedMemoryCache extends UniversalImageCache {

	public UniversalUsingFreqLimitedMemoryCache(int maxSize) {
		super(new UsingFreqLimitedMemoryCache(maxSize));
	}
}
