package lib.volley.extensions.cache.image.disc.naming;

import com.navercorp.volleyextensions.util.Assert;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Names a cache file with the wrapped generator, keeping only characters that are safe in a file name.
 */
public class WrappedFileNameGenerator implements FileNameGenerator {
	public final FileNameGenerator generator;

	public WrappedFileNameGenerator(FileNameGenerator generator) {
		Assert.notNull(generator, "generator");
		this.generator = generator;
	}

	@Override
	public String generate(String key) {
		return generator.generate(key).replaceAll("[^A-Za-z0-9._-]", "_");
	}
}
