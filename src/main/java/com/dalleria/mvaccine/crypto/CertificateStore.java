/*
 * Walks two folder levels under root: issuer folders, then subject folders. Only issuers named in
 * the HSM's acceptable list are kept. Each subject folder's certificate file is parsed into a
 * CertificateEntry. prepare should run first so that root exists.
 */
package com.dalleria.mvaccine.crypto;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * The certificate folders: root/issuer/subject/, holding the certificate file (names as KSHsmNet.getCertificate
 * writes them).
 */
public final class CertificateStore {
    /**
     * A static, mutable field shared by every caller.
     */
    public static File root = new File(StringDecoder.decode(""));

    public static void prepare() {
        // mkdirs also creates missing parents; its result is ignored.
        if (!root.exists()) {
            root.mkdirs();
        }
    }

    /** The stored certificates whose issuer is in the server's acceptable list. */
    public static Vector<CertificateEntry> listCertificates(final KSHsmNet hsm) {
        final Vector<CertificateEntry> entries = new Vector<CertificateEntry>();
        final File[] issuers = root.listFiles();
        // Gives an empty list when root cannot be listed (missing, or not a folder) or when the
        // server has sent no acceptable list.
        if (issuers == null || hsm.getAcceptablelist() == null) {
            return entries;
        }
        for (final File issuer : issuers) {
            // The folder name must equal an acceptable entry exactly and case-sensitively, with
            // the entry decoded as UTF-8.
            if (!isAcceptable(hsm.getAcceptablelist(), issuer.getName())) {
                continue;
            }
            final File[] subjects = issuer.listFiles();
            // A plain file at the issuer level lists as null and yields nothing.
            for (int i = 0; subjects != null && i < subjects.length; i++) {
                final String path = subjects[i].getPath() + SocketConnection.decode("");
                try {
                    final byte[] der = ByteStore.read(path);
                    // A subject folder without the certificate file is skipped quietly.
                    if (der != null) {
                        entries.add(new CertificateEntry(path, new HsmRequest(der)));
                    }
                } catch (Exception e) {
                    DebugUtil.info(e.toString());
                }
            }
        }
        return entries;
    }

    /**
     * Linear scan; an empty list accepts nothing.
     */
    private static boolean isAcceptable(final byte[][] acceptable, final String issuer) {
        for (final byte[] name : acceptable) {
            if (issuer.equals(new String(name, StandardCharsets.UTF_8))) {
                return true;
            }
        }
        return false;
    }
}
