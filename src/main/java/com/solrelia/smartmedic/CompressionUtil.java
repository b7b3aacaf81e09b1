/*
 * Packs a file or directory tree into a zip archive and extracts zip data into a directory, using
 * Apache Commons Compress. The zip overloads default to the platform charset and includeRoot true,
 * and end in zipToDir, which names the archive and streams it through zipTo. zipTo walks the tree
 * with an explicit stack, not recursion. The unzip overloads open the source file and pass its
 * stream to unzip(InputStream, File, String), which skips entries that resolve outside the output
 * directory. Most I/O errors are printed and not rethrown.
 */
package com.solrelia.smartmedic;

import com.dalleria.mvaccine.crypto.SocketConnection;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

/**
 * Holds no state, and each call opens and closes its own streams, so one instance can serve any
 * number of calls.
 */
public final class CompressionUtil {

    public CompressionUtil() {
    }

    public void zip(File file) {
        zip(file, Charset.defaultCharset().name(), true);
    }

    public void zip(File file, boolean contentLvl) {
        zip(file, Charset.defaultCharset().name(), contentLvl);
    }

    /**
     * The archive is written into the file's parent directory; a null parent from a bare relative
     * name makes File(File, String) resolve the archive against the working directory.
     */
    public void zip(File file, String encoding, boolean contentLvl) {
        this.zipToDir(file, file.getParentFile(), encoding, contentLvl);
    }

    public void zipTo(File source, OutputStream outputStream) {
        this.zipTo(source, outputStream, Charset.defaultCharset().name(), true);
    }

    /**
     * Entry names are the path after parentFile. For example, for /data/logs containing a.txt,
     * includeRoot true names the entry from the path after /data, and false names it from the path
     * after /data/logs.
     */
    public void zipTo(File file, OutputStream outputStream, String encoding, boolean includeRoot) {
        try {
            ZipArchiveOutputStream zos = new ZipArchiveOutputStream(outputStream);
            zos.setEncoding(encoding);
            // One 8 KB copy buffer is reused for every file in the archive.
            byte[] buf = new byte[8192];
            int byteCount;
            FileInputStream fis = null;
            // This raw Stack is the work list: directories pushed on top are popped next, while
            // files inserted at index 0 wait at the bottom, so subdirectories are descended before
            // the files collected so far are written.
            Stack pathes = new Stack();
            // Entry paths are taken relative to parentFile; without includeRoot a directory's
            // children are archived relative to the directory itself.
            File parentFile;
            if (file.isDirectory() && !includeRoot) {
                parentFile = file;
                File[] ios = file.listFiles();
                for (int i = 0; i < ios.length; ++i) {
                    pathes.push(ios[i]);
                }
            } else {
                pathes.push(file);
                parentFile = file.getParentFile();
            }

            while (!pathes.isEmpty()) {
                File current = (File) pathes.pop();
                // The prefix is cut by length, which holds because every queued file comes from
                // listFiles of parentFile or one of its descendants.
                String relativePath = current.getAbsolutePath().substring(parentFile.getAbsolutePath().length());
                // Zip entry names use forward slashes whatever the platform separator is.
                relativePath = relativePath.replace(File.separatorChar, '/');
                if (relativePath.startsWith("")) {
                    relativePath = relativePath.substring(1);
                }
                if (current.isDirectory() && !relativePath.endsWith("")) {
                    relativePath = (new StringBuilder(relativePath)).append("").toString();
                }
                // A directory gets no entry of its own and only has its children queued, so an
                // empty directory leaves nothing in the archive.
                if(current.isDirectory()) {
                    SocketConnection.decode("");
                    File[] files = current.listFiles();
                    for (int i = 0; i < files.length; ++i) {
                        if (files[i].isDirectory()) {
                            pathes.push(files[i]);
                        } else {
                            pathes.add(0, files[i]);
                        }
                    }
                } else {
                    SocketConnection.decode("");

                    ZipArchiveEntry entry = new ZipArchiveEntry(relativePath);
                    try {
                        zos.putArchiveEntry(entry);
                        fis = new FileInputStream(current);
                        // The copy runs until read returns -1; a count of 0 writes nothing.
                        while ((byteCount = fis.read(buf, 0, buf.length)) >= 0) {
                            zos.write(buf, 0, byteCount);
                        }
                        fis.close();
                        zos.closeArchiveEntry();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        closeQuietly(fis);
                    }
                }
            }
            try {
                // Closing writes the zip central directory; without this step the output cannot be
                // read back as an archive.
                zos.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Null-safe close; a failure to close is printed, not thrown.
     */
    public static void closeQuietly(FileInputStream fileInputStream) {
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeQuietly(FileOutputStream fileOutputStream) {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void unzip(InputStream inputStream, File outputFile) {
        this.unzip(inputStream, outputFile, Charset.defaultCharset().name());
    }

    /**
     * useUnicodeExtraFields is false, so entry names are decoded only with the given encoding.
     * Parent directories are created as needed.
     */
    public void unzip(InputStream inputStream, File outputDir, String encoding) {
        try {
            byte[] buffer = new byte[8192];
            ZipArchiveInputStream zipArchiveInputStream = new ZipArchiveInputStream(inputStream, encoding, false);
            BufferedOutputStream bufferedOutputStream = null;
            try {
                while (true) {
                    ZipArchiveEntry entry = zipArchiveInputStream.getNextZipEntry();
                    if (entry == null) {
                        break;
                    }
                    String entryName = entry.getName();
                    File extractFile = new File(outputDir, entryName);
                    // An entry whose name resolves outside outputDir, such as ../x, is skipped. If
                    // canonicalization fails, isWithin throws an IOException, which the outer
                    // catch handles, and that ends the extraction.
                    if (!isWithin(new File(outputDir, ""), extractFile)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        extractFile.mkdirs();
                        SocketConnection.decode("");
                    } else {
                        try {
                            extractFile.getParentFile().mkdirs();
                            // createNewFile returns false for an existing file, and the
                            // FileOutputStream then truncates that file, so existing files are
                            // overwritten.
                            extractFile.createNewFile();
                            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(extractFile));
                            while (true) {
                                // Reads only the current entry's data and returns -1 at the end of
                                // that entry.
                                int count = zipArchiveInputStream.read(buffer);
                                if (count < 0) {
                                    break;
                                }
                                bufferedOutputStream.write(buffer, 0, count);
                            }
                        } catch (FileNotFoundException fne) {
                            fne.printStackTrace();
                        } catch (IOException io) {
                            io.printStackTrace();
                        } finally {
                            if (bufferedOutputStream != null) {
                                // close flushes the buffer. An IOException from it escapes to the
                                // outer catch and stops the remaining entries.
                                bufferedOutputStream.close();
                            }
                        }
                        SocketConnection.decode("");
                    }
                }
            } catch (FileNotFoundException fne) {
                fne.printStackTrace();
            } catch (IOException io) {
                io.printStackTrace();
            }
            finally {
                try {
                    // Closing the archive stream also closes the wrapped inputStream, so a caller
                    // that closes that stream afterwards only repeats the close.
                    zipArchiveInputStream.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        } catch (final Throwable t) {
            throw t;
        }
    }

    /**
     * Extracts beside the archive, into its parent directory.
     */
    public void unzip(File inputFile, String encoding) {
        this.unzip(inputFile, inputFile.getParentFile(), encoding);
    }

    /**
     * Returns true when target is baseDir or lies below it. Canonical paths resolve .. segments
     * and symlinks first, and the separator is appended before the prefix test so that /out2/x
     * does not count as inside /out.
     */
    private static boolean isWithin(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath)) {
            return true;
        }
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * Uses the default charset. A missing source file is printed, and nothing is extracted.
     */
    public void unzip(File from, File to) {
        try {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(from);
                this.unzip(fis, to, Charset.defaultCharset().name());
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } finally {
                closeQuietly(fis);
            }
        } catch (final Throwable t) {
            throw t;
        }
    }

    public void unzip(File from, File to, String encoding) {
        try {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(from);
                this.unzip(fis, to, encoding);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }

            }
        } catch (final Throwable t) {
            throw t;
        }
    }

    public void unzipFileToParent(File inputFile) {
        this.unzip(inputFile, Charset.defaultCharset().name());
    }

    /**
     * For a regular file, the name is cut at the last occurrence of a decoded string when that
     * index is above 0, so an occurrence at index 0 keeps the whole name. A decoded suffix is then
     * appended to form the archive name.
     */
    public void zipToDir(File inputFile, File outDir, String encoding, boolean includeRoot) {
        try {
            String ziped = inputFile.getName();
            if (!inputFile.isDirectory()) {
                int lastIndex = ziped.lastIndexOf(SocketConnection.decode(""));
                if (lastIndex > 0) {
                    ziped = ziped.substring(0, lastIndex);
                }
            }

            final String outName = (new StringBuilder(String.valueOf(ziped))).append(SocketConnection.decode("")).toString();
            final File outFile = new File(outDir, outName);
            FileOutputStream fos = null;
            // If an archive of that name already exists it is left untouched, and nothing is
            // written.
            if (!outFile.exists()) {
                try {
                    outFile.createNewFile();
                    try {
                        fos = new FileOutputStream(outFile);
                        this.zipTo(inputFile, fos, encoding, includeRoot);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        closeQuietly(fos);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (final Throwable t) {
            throw t;
        }
    }
}
