/*
 * Hex-encodes DataEncryptor's signature: the SEED-encrypted first length bytes of the SHA-256 of
 * the hex cipher text.
 */
package data.cipher.format.hex;

import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.cipher.DataEncryptor;

/**
 * 패턴 결과 암호문 앞에 붙이는 서명(16진).
 */
public class CipherDataFormat {
    public static String prefixFor(String hexData, byte[] key, int length) {
        return TransKeyCipher.asHexString(DataEncryptor.encrypt(hexData, key, length));
    }
}
