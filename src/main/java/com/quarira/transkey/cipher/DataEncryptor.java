/*
 * Signs hex cipher text by taking SHA-256 of its default-charset bytes, keeping the first length
 * bytes and SEED-encrypting them under the given key.
 */
package com.quarira.transkey.cipher;

import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 암호문 서명: 16진 암호문의 SHA-256 앞 length 바이트를 세션키로 SEED 암호화한 값.
 */
public class DataEncryptor {
    public static byte[] encrypt(String hexData, byte[] key, int length) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(hexData.getBytes());
            TransKeyCipher cipher = new TransKeyCipher("SEED");
            cipher.setSecureKey(key);
            return cipher.encryptData(Utils.copyOfRange(digest, 0, length), length);
        } catch (NoSuchAlgorithmException e) {
            // If SHA-256 is unavailable, an empty array is returned instead of throwing.
            return new byte[0];
        }
    }
}
