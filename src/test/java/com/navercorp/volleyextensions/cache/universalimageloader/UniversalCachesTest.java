/*
 * Tests the Volley Cache adapters built on Universal Image Loader caches. One is an LRU memory
 * cache of bitmaps bounded by size in bytes. The other is a disc cache that wraps a
 * file-count-limited cache in a temporary folder. The disc test covers a round trip of data, etag
 * and headers, then invalidation, eviction by file count, and removal.
 */
package com.navercorp.volleyextensions.cache.universalimageloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.android.volley.Cache;
import com.navercorp.volleyextensions.cache.universalimageloader.disc.UniversalBaseDiscCache;
import com.navercorp.volleyextensions.cache.universalimageloader.disc.naming.CustomizedFileNameGeneratorFactory;
import com.navercorp.volleyextensions.cache.universalimageloader.memory.impl.UniversalLruMemoryCache;
import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UniversalCachesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static Bitmap bitmap() {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888); // 400 bytes
    }

    @Test
    public void memoryCacheStoresAndEvictsTheLeastRecentlyUsed() {
        // A 1000-byte limit fits two 400-byte bitmaps (800), but a third would make 1200. Reading
        // "a" first makes "b" the least recently used entry, so adding "c" evicts "b" and keeps
        // "a".
        UniversalLruMemoryCache lru = new UniversalLruMemoryCache(1000);
        Bitmap a = bitmap();
        lru.putBitmap("a", a);
        lru.putBitmap("b", bitmap());
        assertEquals(a, lru.getBitmap("a"));
        lru.putBitmap("c", bitmap());
        assertNull(lru.getBitmap("b"));
        assertNotNull(lru.getBitmap("a"));
    }

    @Test
    public void discCacheStoresEntriesAndEvictsPastItsFileCount() throws Exception {
        File dir = new File(tmp.getRoot(), "volley");
        dir.mkdir();
        // The wrapped cache keeps at most 2 files and names them with the customized generator;
        // the wrapper is created as an anonymous subclass.
        UniversalBaseDiscCache cache = new UniversalBaseDiscCache(dir, new FileCountLimitedDiscCache(dir,
                CustomizedFileNameGeneratorFactory.createFileNameGenerator(), 2)) {
        };
        // The cache is initialized before any put or get.
        cache.initialize();
        Thread.sleep(300); // the count-limited cache counts the folder's files on a thread of its own
        cache.put("http://img.example/1.png", entry("one", "e1"));
        Cache.Entry read = cache.get("http://img.example/1.png");
        assertArrayEquals("one".getBytes(), read.data);
        assertEquals("e1", read.etag);
        // The lookup by lower-case key passes even though entry() stored "Content-Type", so header
        // names come back lower-cased.
        assertEquals("image/png", read.responseHeaders.get("content-type"));

        cache.invalidate("http://img.example/1.png", false);
        // With false, invalidation keeps the entry readable but sets its softTtl to 0.
        assertEquals(0, cache.get("http://img.example/1.png").softTtl);

        // the count-limited cache drops the file used least recently (by the millisecond)
        Thread.sleep(20);
        cache.put("http://img.example/2.png", entry("two", null));
        Thread.sleep(20);
        cache.put("http://img.example/3.png", entry("three", null));
        // After the third put the folder would hold 3 files against a limit of 2, so entry 1, used
        // longest ago, is the one dropped.
        assertNull(cache.get("http://img.example/1.png"));
        assertArrayEquals("three".getBytes(), cache.get("http://img.example/3.png").data);

        cache.remove("http://img.example/3.png");
        // After remove, get returns null, not an empty entry.
        assertNull(cache.get("http://img.example/3.png"));
    }

    /**
     * ttl and softTtl are both set one minute ahead, so the entry reads as fresh during the test.
     */
    static Cache.Entry entry(String data, String etag) {
        Cache.Entry e = new Cache.Entry();
        e.data = data.getBytes();
        e.etag = etag;
        e.ttl = e.softTtl = System.currentTimeMillis() + 60000;
        e.responseHeaders = Collections.singletonMap("Content-Type", "image/png");
        return e;
    }
}
