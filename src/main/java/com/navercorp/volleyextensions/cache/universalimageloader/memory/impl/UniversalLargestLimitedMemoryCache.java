/*
 * An image cache whose delegate is a LargestLimitedMemoryCache built with maxSize.
 */
package com.navercorp.volleyextensions.cache.universalimageloader.memory.impl;

import com.navercorp.volleyextensions.cache.universalimageloader.memory.UniversalImageCache;
import com.nostra13.universalimageloader.cache.memory.impl.LargestLimitedMemoryCache;

public class UniversalLargestLimitedMemoryCache extends UniversalImageCache {
	public UniversalLargestLimitedMemoryCache(int maxSize) {
		super(new LargestLimitedMemoryCache(maxSize));
	}
}
