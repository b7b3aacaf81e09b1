/*
 * Stores Volley cache entries as files whose paths come from the wrapped disc cache. get reads an
 * entry back field by field, put writes the same fields in the same order and then hands the
 * finished file to the disc cache, and invalidate reuses both to rewrite the expiry times. Every
 * public method is synchronized on this instance, so within one instance a read never overlaps a
 * write.
 */
package lib.volley.extensions.cache.image.disc;

import com.android.volley.Cache;
import com.android.volley.VolleyLog;
import com.navercorp.volleyextensions.util.Assert;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * A Volley cache whose entries are files of a Universal Image Loader disc cache: the disc cache names the
 * file of each key and decides which files it keeps.
 */
public abstract class BaseDiscCache implements Cache {
	/**
	 * Maps each key to a File; set once in the constructor.
	 */
	public final DiscCacheAware discCache;

	public BaseDiscCache(DiscCacheAware discCache) {
		// A null disc cache is rejected here rather than on first use.
		Assert.notNull(discCache, "discCache");
		this.discCache = discCache;
	}

	@Override
	public synchronized Entry get(String key) {
		File file = discCache.get(key);
		// A key with no file, or a file not yet written, counts as a miss.
		if (file == null || !file.exists()) {
			return null;
		}
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
			Entry entry = new Entry();
			// File layout: an etag flag, the etag when the flag is set, four longs, a header count
			// with that many name/value pairs, then the data length and bytes. put must write
			// exactly this order.
			entry.etag = in.readBoolean() ? in.readUTF() : null;
			entry.serverDate = in.readLong();
			entry.lastModified = in.readLong();
			entry.ttl = in.readLong();
			entry.softTtl = in.readLong();
			int headers = in.readInt();
			// Case-insensitive order, so "ETag" and "etag" find the same header.
			entry.responseHeaders = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (int i = 0; i < headers; i++) {
				entry.responseHeaders.put(in.readUTF(), in.readUTF());
			}
			entry.data = new byte[in.readInt()];
			// readFully throws EOFException when the file holds fewer bytes than the stored
			// length, which lands in the catch below.
			in.readFully(entry.data);
			return entry;
		} catch (IOException e) {
			VolleyLog.d("%s: %s", file.getAbsolutePath(), e.toString());
			// The unreadable file is deleted so the next get is a plain miss instead of the same
			// failure.
			remove(key);
			return null;
		}
	}

	@Override
	public synchronized void put(String key, Entry entry) {
		File file = discCache.get(key);
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
			// The flag comes first so get knows whether an etag string follows.
			out.writeBoolean(entry.etag != null);
			if (entry.etag != null) {
				out.writeUTF(entry.etag);
			}
			out.writeLong(entry.serverDate);
			out.writeLong(entry.lastModified);
			out.writeLong(entry.ttl);
			out.writeLong(entry.softTtl);
			Map<String, String> headers = entry.responseHeaders;
			// Null headers are written as count 0 and so read back as an empty map, not null.
			out.writeInt(headers == null ? 0 : headers.size());
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					out.writeUTF(header.getKey());
					out.writeUTF(header.getValue());
				}
			}
			out.writeInt(entry.data.length);
			out.write(entry.data);
		} catch (IOException e) {
			VolleyLog.d("Could not write %s: %s", file.getAbsolutePath(), e.toString());
			// The partly written file is deleted and the disc cache is not told about it.
			file.delete();
			return;
		}
		// The file is registered with the disc cache only after every field was written.
		discCache.put(key, file);
	}

	@Override
	public synchronized void invalidate(String key, boolean fullExpire) {
		// Rewrites the entry with softTtl 0, and ttl 0 too when fullExpire is set. A ttl of 0 is
		// below any current time, so Volley treats the entry as expired.
		Entry entry = get(key);
		if (entry != null) {
			entry.softTtl = 0;
			if (fullExpire) {
				entry.ttl = 0;
			}
			put(key, entry);
		}
	}

	@Override
	public synchronized void remove(String key) {
		File file = discCache.get(key);
		if (file != null) {
			file.delete();
		}
	}

	@Override
	public synchronized void clear() {
		// Clearing is left wholly to the disc cache.
		discCache.clear();
	}
}
