/*
 * Declares JNI entry points for PKCS#1 RSA signing and verification, EME encryption and
 * Diffie-Hellman key material, all implemented in a native library loaded when the class
 * initializes. verifySignature wraps nativePkcs1Verify: it picks a hash-type code from the parsed
 * certificate's status and turns a negative native result into an exception.
 */
package com.dalleria.mvaccine.crypto;

public final class KSNative
{
    public native static int nativePkcs1SignWithHash(
    		byte aHash[], byte aResult[], int aHashLength, byte aKey[], int aKeyLength, int aHasType);
    public native static int nativePkcs1SignOtherWithHash(
    		byte aHash[], byte aResult[], int aHashLength, byte aKey[], int aKeyLength, int aHasType);

    /**
     * RSA sign with PKCS#1
     */
    public native static int nativePkcs1Sign(byte aMessage[], byte aResult[], int aMessageLength, byte aKey[], int aKeyLength, int aHashType);

    /**
     * RSA sign with PKCS#1
     */
    public native static int nativePkcs1SignOther(byte aMessage[], byte aResult[], int aMessageLength, byte aKey[], int aKeyLength, int aHashType);

    /**
     * RSA verify with PKCS#1
     */
    public native static int nativePkcs1Verify(byte aMessage[], int aLength, byte aPubKey[], int aPubKeyLen, byte aSign[], int aSignLength, int aHashType);

    public native static int nativeEmeEncrypt(
    		byte aOriginal[], byte aContentEncryptionKey[], int aOriginalLength, byte aEncrypted[], int aEncryptedLength);

    public native static int nativeGetDHK(byte dhSessionKey[], byte dhSessionMac[]);

    public native static int nativeGetDHPubKey(byte dhPublicKey[]);

    static
    {
        // Runs once when the class loads; if the library cannot be loaded, an UnsatisfiedLinkError
        // is thrown and no native method here is usable.
        System.loadLibrary(EncryptedBlock.decode(""));
    }

    /**
     * Passes the whole license, certificate and signature arrays with their full lengths.
     * Algorithm 0 is used if neither status comparison matches. Returns the native result, which
     * is never negative here.
     */
    public static int verifySignature(byte[] aLicense, byte[] aSignature, byte[] aCertificate)
			throws Exception
    {
		HsmResponse lHsmCert = new HsmRequest(aCertificate);
		int lAlgorithm = 0;
		if (lHsmCert.status.equals("")) {
			lAlgorithm = 8;
        } else if (lHsmCert.status.equals("")) {
			lAlgorithm = 9;
		}

		int lResult = KSNative.nativePkcs1Verify(
				aLicense, aLicense.length,
				aCertificate, aCertificate.length,
				aSignature, aSignature.length,
				lAlgorithm);
		DebugUtil.info(NativeStrings.decode("")
				+ lResult);

		if (lResult < 0) {
			throw new Exception(
					EncryptedBlock.decode(""));
		}

		return lResult;
    }

}
