/*
 * Reads and writes whole files of raw bytes. Any I/O failure becomes a CryptoException whose
 * message is the path.
 */
package com.dalleria.mvaccine.crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Keys and certificates kept as files.
 */
public final class ByteStore {

    /**
     * Does exactly what write does.
     */
    public static void save(final String path, final byte[] data, final boolean append) throws CryptoException {
        write(path, data, append);
    }

    public static void write(final String path, final byte[] data, final boolean append) throws CryptoException {
        // If append is true, bytes are added to the end; if false, the file is truncated first.
        // The stream closes on every path.
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(data);
        } catch (IOException e) {
            throw new CryptoException(path);
        }
    }

    /** The file's bytes, or null when there is no such file. */
    public static byte[] read(final String path) throws CryptoException {
        final File file = new File(path);
        // A directory also fails isFile, so it gives null just as a missing file does.
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new CryptoException(path);
        }
    }
}
