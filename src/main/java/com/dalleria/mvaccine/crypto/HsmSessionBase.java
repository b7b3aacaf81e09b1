/*
 * One object holds one session's state. Answers parsed earlier (the keys, the acceptable list, the
 * bill chunks or source) feed the requests built later, so calls must follow the protocol order.
 * Build methods return a body to send, and parse or store methods open an answer and keep its
 * fields or return its status. The constructor's mode decides what signData signs.
 */
package com.dalleria.mvaccine.crypto;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The message bodies of the HSM protocol (the frames themselves are KSHsmNet's).
 * Key exchange (type 1) runs twice: first both sides send an EC P-256 public key and derive the session
 * keys from the shared secret (AES key = SHA-256(secret|'K')[0..16], MAC key = SHA-256(secret|'M')), then
 * each proves it holds them with HMAC-SHA256 over "client" / "server". Every later body except the status
 * request is sealed: [iv 16][AES-CBC][HMAC-SHA256 of iv and cipher text]. Inside, an int is 4 bytes big
 * endian and a list is [count u16] then [length u16][bytes] per item.
 */
public class HsmSessionBase {
    /**
     * Used only for the package name in the register request, and may be null.
     */
    public final Context context;
    /**
     * Null in mode 1.
     */
    public final String certificatePath;
    /** 1: the server holds bills to sign (fetch, type 103); 2: it sends one source to sign (type 10). */
    public int mode;
    /**
     * The 16-byte AES key. It is null until the first key-exchange answer, which is how the
     * exchange methods tell the first round from the second.
     */
    public byte[] sessionKey;
    /**
     * The 32-byte HMAC-SHA256 key used by seal and open.
     */
    public byte[] sessionMac;
    /**
     * Filled by storeSourceBytes and joined in order by toSign.
     */
    public byte[][] chunks;
    public int chunkCount;
    public int statusCode;
    public byte[] alternationSource;
    public byte[][] acceptableList;
    public int policyCount;
    /**
     * Set by signData when it returns null.
     */
    public int errorCode;
    public byte[] sourceBytes;
    /**
     * The ephemeral EC pair, held only from the first exchange request until its answer.
     */
    private KeyPair exchangeKeys;

    public HsmSessionBase(final Context context) {
        this.context = context;
        this.certificatePath = null;
        this.mode = 1;
    }

    public HsmSessionBase(final String certificatePath, final Context context) {
        this.context = context;
        this.certificatePath = certificatePath;
        this.mode = 2;
    }

    public byte[] buildKeyExchangeRequest() {
        try {
            // The first round sends 1 followed by the X.509-encoded public key. Later rounds send
            // 2 followed by HMAC("client") under sessionMac.
            if (this.sessionKey == null) {
                final KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                this.exchangeKeys = generator.generateKeyPair();
                return concat(new byte[]{1}, this.exchangeKeys.getPublic().getEncoded());
            }
            return concat(new byte[]{2}, hmac(this.sessionMac, "client".getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            DebugUtil.info(e.toString());
            return null;
        }
    }

    /**
     * The answer must follow buildKeyExchangeRequest, because the first round needs exchangeKeys.
     * A leading byte other than 0, or an empty answer, gives -103.
     */
    public int parseKeyInfo(final byte[] res) throws GeneralSecurityException {
        if (res.length == 0 || res[0] != 0) {
            return -103;
        }
        final byte[] body = Arrays.copyOfRange(res, 1, res.length);
        if (this.sessionKey == null) {
            final KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(this.exchangeKeys.getPrivate());
            agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(body)), true);
            final byte[] secret = agreement.generateSecret();
            // Different labels make the keys differ: SHA-256(secret|'K') gives 32 bytes, of which
            // the first 16 form an AES-128 key. The 'M' digest is kept whole.
            this.sessionKey = Arrays.copyOf(digest(secret, (byte) 'K'), 16);
            this.sessionMac = digest(secret, (byte) 'M');
            this.exchangeKeys = null;
            return 0;
        }
        // Constant-time comparison; a mismatch gives -104.
        return MessageDigest.isEqual(body, hmac(this.sessionMac, "server".getBytes(StandardCharsets.UTF_8))) ? 0 : -104;
    }

    public byte[] buildStatusRequest() {
        // The single unsealed body sent after the exchange.
        return new byte[]{0};
    }

    public byte[] buildRegisterRequest() throws GeneralSecurityException {
        // A null context sends a sealed empty string.
        return seal((this.context == null ? "" : this.context.getPackageName()).getBytes(StandardCharsets.UTF_8));
    }

    public void storeKeys(final byte[] res) throws HsmException {
        // The register answer is just the acceptable list.
        readAcceptable(ByteBuffer.wrap(open(res)));
    }

    public byte[] buildPolicyRequest(final String policy) throws GeneralSecurityException {
        return seal(policy.getBytes(StandardCharsets.UTF_8));
    }

    public int parsePolicyResult(final byte[] res) throws HsmException {
        final ByteBuffer body = ByteBuffer.wrap(open(res));
        // The policy result int comes first, then the acceptable list replaces the old one.
        final int result = body.getInt();
        readAcceptable(body);
        return result;
    }

    public byte[] buildRequest() throws GeneralSecurityException {
        // Body byte 1 asks for a certificate; buildEmRequest sends byte 2 instead.
        return seal(new byte[]{1});
    }

    /** A certificate answer is [status int], then on 0 the certificate and its sealed private key. */
    public int parseCertificate(final byte[] res) throws HsmException {
        final ByteBuffer body = ByteBuffer.wrap(open(res));
        final int status = body.getInt();
        if (status == 0) {
            this.sessionKey = item(body);
            this.sessionMac = item(body);
        }
        return status;
    }

    public byte[] buildEmRequest() throws GeneralSecurityException {
        return seal(new byte[]{2});
    }

    public int parseEmResponse(final byte[] res) throws HsmException {
        return ByteBuffer.wrap(open(res)).getInt();
    }

    public byte[] buildFetchRequest() throws GeneralSecurityException {
        return seal(new byte[0]);
    }

    /** A fetch answer is [status int][alternation source][list of bill chunks]. */
    public void storeSourceBytes(final byte[] res) throws HsmException {
        final ByteBuffer body = ByteBuffer.wrap(open(res));
        this.statusCode = body.getInt();
        this.alternationSource = item(body);
        // Masked to unsigned, so a count of 0xFFFF means 65535, not -1.
        this.chunkCount = body.getShort() & 0xFFFF;
        this.chunks = new byte[this.chunkCount][];
        for (int i = 0; i < this.chunkCount; i++) {
            // A body shorter than its counts claim throws BufferUnderflowException from
            // ByteBuffer, not HsmException.
            this.chunks[i] = item(body);
        }
    }

    public byte[] buildSourceRequest() throws GeneralSecurityException {
        return seal(new byte[0]);
    }

    public void applySourceResponse(final byte[] res) throws HsmException {
        this.sourceBytes = open(res);
    }

    public byte[] buildSignRequest(final String certFilePath) throws GeneralSecurityException {
        // Only the file name is sent, never its folder.
        return seal(new File(certFilePath).getName().getBytes(StandardCharsets.UTF_8));
    }

    public void checkSignResponse(final byte[] res) throws HsmException {
        final int result = ByteBuffer.wrap(open(res)).getInt();
        if (result != 0) {
            // The nonzero result becomes the exception message.
            throw new HsmException(String.valueOf(result));
        }
    }

    /**
     * Signs what the server gave to sign (the bill chunks, or the source) with the private key kept at
     * certFilePath under password: [signature][public key], sealed. Null (errorCode set) when the key
     * does not open.
     */
    public byte[] signData(final String certFilePath, final byte[] password) throws CryptoException {
        // A missing file (null from ByteStore.read) and a wrong password both come back as a null
        // block.
        final EncryptedBlock block = new VerifierBase().decryptBlock(ByteStore.read(certFilePath), password);
        if (block == null) {
            this.errorCode = ErrorCodes.ERROR_SIGN_FAILED;
            return null;
        }
        try {
            final PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(block.getData()));
            // The block's plain key bytes are zeroed once the PrivateKey exists.
            Arrays.fill(block.getData(), (byte) 0);
            // A key that is not RSA CRT fails this cast, which is caught below as a signing
            // failure.
            final RSAPrivateCrtKey crtKey = (RSAPrivateCrtKey) key;
            final byte[] publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new RSAPublicKeySpec(crtKey.getModulus(), crtKey.getPublicExponent())).getEncoded();
            final Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(key);
            signer.update(toSign());
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each part is length-prefixed. For example, a 2048-bit key gives a 256-byte
            // signature, written after the prefix 0x01 0x00.
            writeItem(out, signer.sign());
            writeItem(out, publicKey);
            return seal(out.toByteArray());
        } catch (GeneralSecurityException | ClassCastException e) {
            this.errorCode = ErrorCodes.ERROR_SIGN_FAILED;
            return null;
        }
    }

    public int parseSignResult(final byte[] res) throws HsmException {
        return ByteBuffer.wrap(open(res)).getInt();
    }

    public byte[] encryptForBill(final byte[] bytes) throws GeneralSecurityException {
        return seal(bytes);
    }

    public byte[] decryptBillResponse(final byte[] res) throws HsmException {
        return open(res);
    }

    /**
     * Mode 2 signs the source, or nothing if none arrived. Otherwise the chunks are joined in
     * order, so chunks of 3 and 5 bytes give 8 bytes.
     */
    private byte[] toSign() {
        if (this.mode == 2) {
            return this.sourceBytes == null ? new byte[0] : this.sourceBytes;
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With no fetch answer, chunkCount is 0 and the null chunks are never touched.
        for (int i = 0; i < this.chunkCount; i++) {
            out.write(this.chunks[i], 0, this.chunks[i].length);
        }
        return out.toByteArray();
    }

    private void readAcceptable(final ByteBuffer body) {
        this.policyCount = body.getShort() & 0xFFFF;
        this.acceptableList = new byte[this.policyCount][];
        for (int i = 0; i < this.policyCount; i++) {
            this.acceptableList[i] = item(body);
        }
    }

    private static byte[] item(final ByteBuffer body) {
        // Each item length is an unsigned 16-bit prefix, from 0 to 65535.
        final byte[] out = new byte[body.getShort() & 0xFFFF];
        body.get(out);
        return out;
    }

    private static void writeItem(final ByteArrayOutputStream out, final byte[] item) {
        // The length is written big-endian in two bytes, so items must be shorter than 65536.
        out.write(item.length >> 8 & 0xFF);
        out.write(item.length & 0xFF);
        out.write(item, 0, item.length);
    }

    public byte[] seal(final byte[] plain) throws GeneralSecurityException {
        final byte[] iv = new byte[16];
        // Every message gets a fresh random IV.
        new SecureRandom().nextBytes(iv);
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(this.sessionKey, "AES"), new IvParameterSpec(iv));
        final byte[] body = concat(iv, cipher.doFinal(plain));
        // The MAC covers the IV and the cipher text. For example, 5 plain bytes pad to 16, giving
        // 16 + 16 + 32 = 64 bytes.
        return concat(body, hmac(this.sessionMac, body));
    }

    public byte[] open(final byte[] sealed) throws HsmException {
        try {
            // 64 bytes is the least a sealed body can be: IV, one cipher block and the MAC.
            if (sealed == null || sealed.length < 16 + 16 + 32) {
                throw new HsmException(MessageTable.decode(""));
            }
            final byte[] body = Arrays.copyOf(sealed, sealed.length - 32);
            // The MAC is checked in constant time before any decryption, so altered bytes fail
            // here rather than in the padding check.
            if (!MessageDigest.isEqual(hmac(this.sessionMac, body), Arrays.copyOfRange(sealed, body.length, sealed.length))) {
                throw new HsmException(MessageTable.decode(""));
            }
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(this.sessionKey, "AES"), new IvParameterSpec(body, 0, 16));
            return cipher.doFinal(body, 16, body.length - 16);
        } catch (GeneralSecurityException e) {
            // Padding and cipher failures become an HsmException.
            throw new HsmException(e.toString());
        }
    }

    private static byte[] hmac(final byte[] key, final byte[] data) throws GeneralSecurityException {
        final Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    /**
     * Returns SHA-256 of the secret followed by the one label byte.
     */
    private static byte[] digest(final byte[] secret, final byte label) throws GeneralSecurityException {
        final MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update(secret);
        sha.update(label);
        return sha.digest();
    }

    private static byte[] concat(final byte[] a, final byte[] b) {
        final byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
