package com.dalleria.license.base64;

import com.dalleria.license.LicenseException;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a licence file: Base64 text whose bytes are the licence JSON followed by the vendor's
 * SHA256withRSA signature over it. Only the vendor's public key verifies that signature and the key
 * is not in the source, so no licence passes: every licence ends in RSL_ERR_VERIFY_INTEGRITY_CHECK_FAIL.
 */
public final class LicenseIntegrity {

	/** The vendor's verifying key (X.509 encoded): not in the source. */
	public static final byte[] VENDOR_KEY = {};
	public static final int SIGNATURE_LENGTH = 256;

	public String checkIntegrity(String raw) throws LicenseException {
		if (raw == null || raw.trim().length() == 0) {
			throw new LicenseException(LicenseException.RSL_ERR_VERIFY_INVALID_INPUT);
		}
		byte[] decoded = Base64Codec.decode(raw.trim());
		if (decoded.length <= SIGNATURE_LENGTH) {
			throw new LicenseException(LicenseException.RSL_ERR_VERIFY_TOO_SHORT);
		}
		int dataLength = decoded.length - SIGNATURE_LENGTH;
		try {
			Signature verifier = Signature.getInstance("SHA256withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(VENDOR_KEY)));
			verifier.update(decoded, 0, dataLength);
			if (!verifier.verify(decoded, dataLength, SIGNATURE_LENGTH)) {
				throw new LicenseException(LicenseException.RSL_ERR_VERIFY_INTEGRITY_CHECK_FAIL);
			}
		} catch (GeneralSecurityException e) {
			throw new LicenseException(LicenseException.RSL_ERR_VERIFY_INTEGRITY_CHECK_FAIL);
		}
		try {
			return new String(decoded, 0, dataLength, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new LicenseException(LicenseException.RSL_ERR_VERIFY_UNSUPPORTED_CHARSET);
		}
	}
}
