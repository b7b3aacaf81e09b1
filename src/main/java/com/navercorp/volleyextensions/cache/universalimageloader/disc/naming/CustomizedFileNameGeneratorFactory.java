/*
 * Builds file name generators wrapped in WrappedFileNameGenerator, either around the library's
 * default generator or around one supplied by the caller.
 */
package com.navercorp.volleyextensions.cache.universalimageloader.disc.naming;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;

import lib.volley.extensions.cache.image.disc.naming.WrappedFileNameGenerator;

public class CustomizedFileNameGeneratorFactory {

	/**
	 * Sends the default generator through the one-argument overload, so both paths wrap it the
	 * same way.
	 */
	public static FileNameGenerator createFileNameGenerator() {
		FileNameGenerator generator = DefaultConfigurationFactory.createFileNameGenerator();
		return createFileNameGenerator(generator);
	}

	public static FileNameGenerator createFileNameGenerator(FileNameGenerator generator) {
		return new WrappedFileNameGenerator(generator);
	}
}
