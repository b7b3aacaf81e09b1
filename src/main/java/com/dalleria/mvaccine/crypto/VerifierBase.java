package com.dalleria.mvaccine.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A stored key is sealed under its password: [salt 16][iv 12][AES-GCM of the key], the AES key drawn from
 * the password and salt with PBKDF2. A wrong password fails the GCM tag.
 */
public class VerifierBase {
    static final int SALT_LENGTH = 16;
    static final int IV_LENGTH = 12;

    /** The opened key with its salt, or null when the password is wrong or the block is not a sealed key. */
    public EncryptedBlock decryptBlock(final byte[] data, final byte[] password) throws CryptoException {
        if (data == null || password == null || data.length <= SALT_LENGTH + IV_LENGTH) {
            return null;
        }
        final byte[] salt = Arrays.copyOfRange(data, 0, SALT_LENGTH);
        try {
            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(password, salt), new GCMParameterSpec(128, data, SALT_LENGTH, IV_LENGTH));
            final byte[] plain = cipher.doFinal(data, SALT_LENGTH + IV_LENGTH, data.length - SALT_LENGTH - IV_LENGTH);
            return new EncryptedBlock(plain, salt);
        } catch (AEADBadTagException e) {
            return null;
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e.toString());
        }
    }

    /** Seals data under a (new) password with the given salt. */
    public byte[] decryptBody(final byte[] data, final byte[] password, final byte[] salt) throws CryptoException {
        final byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        try {
            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(password, salt), new GCMParameterSpec(128, iv));
            final byte[] sealed = cipher.doFinal(data);
            final byte[] out = new byte[SALT_LENGTH + IV_LENGTH + sealed.length];
            System.arraycopy(salt, 0, out, 0, SALT_LENGTH);
            System.arraycopy(iv, 0, out, SALT_LENGTH, IV_LENGTH);
            System.arraycopy(sealed, 0, out, SALT_LENGTH + IV_LENGTH, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e.toString());
        }
    }

    private static SecretKeySpec keyOf(final byte[] password, final byte[] salt) throws GeneralSecurityException {
        final char[] chars = new char[password.length];
        for (int i = 0; i < password.length; i++) {
            chars[i] = (char) (password[i] & 0xFF);
        }
        final byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(chars, salt, 10000, 128)).getEncoded();
        Arrays.fill(chars, '\0');
        return new SecretKeySpec(key, "AES");
    }
}
