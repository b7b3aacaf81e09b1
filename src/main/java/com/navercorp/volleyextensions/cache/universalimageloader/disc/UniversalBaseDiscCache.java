/*
 * A base for disc caches that keep files under one directory, passing a library DiscCacheAware on
 * to BaseDiscCache. The constructor rejects a null directory, and initialize creates the directory
 * if it does not exist.
 */
package com.navercorp.volleyextensions.cache.universalimageloader.disc;

import com.android.volley.VolleyLog;
import com.navercorp.volleyextensions.util.Assert;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import lib.volley.extensions.cache.image.disc.BaseDiscCache;

import java.io.File;

public abstract class UniversalBaseDiscCache extends BaseDiscCache {

	public File cacheDir;

	public UniversalBaseDiscCache(File cacheDir, DiscCacheAware wrapper){
		super(wrapper);
		Assert.notNull(cacheDir, "cacheDir");
		this.cacheDir = cacheDir;
	}

	@Override
	public synchronized void initialize() {
		// Uses mkdir rather than mkdirs, so creation fails if the parent is missing; that failure
		// is logged, not thrown.
		if (!cacheDir.exists()) {
			if (!cacheDir.mkdir()) {
				VolleyLog.e("Unable to create cache dir %s", cacheDir.getAbsolutePath());
			}
		}
	}

}
