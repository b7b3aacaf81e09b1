package com.dalleria.mvaccine.crypto;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * A certificate (DER) the HSM issued: status is its signature algorithm, encryptedBlock the issuer's
 * organisation (the folder it is kept in) and getName() its subject.
 */
public final class HsmRequest extends HsmResponse {
    public final X509Certificate certificate;
    public final String encryptedBlock;

    public HsmRequest(final byte[] der) throws Exception {
        this.certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
        this.status = this.certificate.getSigAlgName();
        this.encryptedBlock = organisationOf(this.certificate.getIssuerX500Principal().getName());
    }

    public String getName() {
        return this.certificate.getSubjectX500Principal().getName();
    }

    static String organisationOf(final String distinguishedName) {
        for (final String part : distinguishedName.split(",")) {
            if (part.trim().startsWith("O=")) {
                return part.trim().substring(2);
            }
        }
        return "";
    }
}
