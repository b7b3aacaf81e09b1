package com.dalleria.mvaccine.crypto;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * A certificate kept on the device.
 */
public final class CertificateEntry {
    public final String path;
    public final HsmRequest certificate;

    public CertificateEntry(final String path, final HsmRequest certificate) {
        this.path = path;
        this.certificate = certificate;
    }

    /** True once the certificate is out of its validity period. */
    public boolean isRevoked() {
        final X509Certificate cert = this.certificate.certificate;
        try {
            cert.checkValidity();
            return false;
        } catch (CertificateException e) {
            return true;
        }
    }
}
