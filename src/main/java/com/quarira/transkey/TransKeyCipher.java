/*
 * Encrypts and decrypts keypad input with the Bouncy Castle SEED block cipher under a 16-byte
 * session key, and maps decrypted blocks back to characters. The session key must be set, by
 * setSecureKey or generateSecureKey, before encryptData, decryptData or getDecryptCipherData is
 * called; getDecryptCipherData returns false while it is null. Each 16-byte block names a keypad
 * type and key code, which blockToChar looks up in TransKeyActivity's tables.
 * getPBKDF2DataEncryptCipherData re-encrypts a cipher text under a key derived from the session
 * key.
 */
package com.quarira.transkey;

import com.quarira.transkey.crypto.Pbkdf2;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

/**
 * 키패드 입력 블록(16바이트)을 세션키로 암복호화한다. 블록 구성: [0] 키패드 타입 + 1, [1] 키 코드 + 1, 나머지는 패딩.
 */
public class TransKeyCipher {

    public final String algorithm;
    public byte[] secureKey;

    public TransKeyCipher(String algorithm) {
        this.algorithm = algorithm;
    }

    private BlockCipher newEngine() {
        // SEED 외의 알고리즘은 지원하지 않으므로 기본값으로 SEED 를 쓴다.
        return new SEEDEngine();
    }

    /**
     * Processes each whole block independently, with no chaining. With SEED's 16-byte blocks, len
     * 40 handles bytes 0 to 31 and leaves output bytes 32 to 39 as zeros.
     */
    private byte[] process(boolean encrypt, byte[] data, int len) {
        BlockCipher engine = newEngine();
        // A new engine is built and initialized on every call, so the current secureKey is always
        // the one used.
        engine.init(encrypt, new KeyParameter(secureKey));
        int size = engine.getBlockSize();
        byte[] out = new byte[len];
        for (int i = 0; i + size <= len; i += size) {
            engine.processBlock(data, i, out, i);
        }
        return out;
    }

    public void setSecureKey(byte[] key) {
        secureKey = key;
    }

    public byte[] getSecureKey() {
        return secureKey;
    }

    public void generateSecureKey() {
        // 128-bit key, matching SEED's key size.
        secureKey = new byte[16];
        new SecureRandom().nextBytes(secureKey);
    }

    public byte[] encryptData(byte[] data, int len) {
        return process(true, data, len);
    }

    public byte[] decryptData(byte[] data, int len) {
        return process(false, data, len);
    }

    public static String asHexString(byte[] data) {
        return Utils.byteArrayToHex(data);
    }

    /**
     * 키 코드 표의 항목을 문자 코드로 바꾼다.
     */
    public static int DEC_WORD(int tableEntry) {
        // Keeps the low 16 bits; table entries come from chars, so this returns them unchanged.
        return tableEntry & 0xFFFF;
    }

    /**
     * 입력 블록 하나를 입력 문자로 되돌린다. 더미(0x00, 0xFF)는 -1.
     */
    public static int blockToChar(byte[] block) {
        // Both bytes are stored plus one and read unsigned. Block {6, 11} gives type 5 and code
        // 10, which selects the lowercase table, index 10 = 'q'. A dummy 0x00 gives type -1, and
        // 0xFF gives 254; both fall to default and return -1.
        int type = (block[0] & 0xFF) - 1;
        int code = (block[1] & 0xFF) - 1;
        int[] table;
        switch (type) {
            case 4: table = TransKeyActivity.NUMBER_KEY_CODES; break;
            case 5: table = TransKeyActivity.LOWER_KEY_CODES; break;
            case 6: table = TransKeyActivity.UPPER_KEY_CODES; break;
            case 7: table = TransKeyActivity.SYMBOL_LOWER_KEY_CODES; break;
            case 8: table = TransKeyActivity.SYMBOL_UPPER_KEY_CODES; break;
            case 9: table = TransKeyActivity.QWERTY_KEY_CODES; break;
            // Type 10 uses no table: code 3 returns '3'.
            case 10: return '0' + code; // 패턴 셀 번호
            default: return -1;
        }
        // Out-of-range codes return -1. This includes negative function key codes, which read back
        // as large values: -4 is stored as byte 253 and read as code 252.
        if (code < 0 || code >= table.length) {
            return -1;
        }
        return DEC_WORD(table[code]);
    }

    /**
     * 16진 암호문을 풀어 입력 문자를 outPlain 에 채운다. 더미 블록은 건너뛴다.
     */
    public boolean getDecryptCipherData(String hexCipher, byte[] outPlain) {
        // The hex string must hold whole 16-byte blocks of 32 hex digits each. A null key or a
        // null string fails the same way.
        if (hexCipher == null || secureKey == null || hexCipher.length() % 32 != 0) {
            return false;
        }
        byte[] data = Utils.hexToByteArray(hexCipher);
        int n = 0;
        // Every block is decrypted and mapped, and only valid characters are counted, so dummy
        // blocks may appear at any position.
        for (int i = 0; i < data.length; i += 16) {
            byte[] block = decryptData(Utils.copyOfRange(data, i, i + 16), 16);
            int c = blockToChar(block);
            if (c < 0) {
                continue;
            }
            // Success requires an exact count; too many characters fail here and too few fail at
            // the end. For example, an outPlain of length 4 succeeds with 6 blocks of which 2 are
            // dummies.
            if (n >= outPlain.length) {
                return false;
            }
            // Each character is narrowed to a byte; all the key table characters are ASCII.
            outPlain[n++] = (byte) c;
        }
        return n == outPlain.length;
    }

    /**
     * 세션키에서 PBKDF2 로 유도한 키로 암호문을 다시 암호화한 16진 문자열.
     */
    public String getPBKDF2DataEncryptCipherData(String hexCipher) {
        if (hexCipher == null) {
            return null;
        }
        try {
            TransKeyCipher derived = new TransKeyCipher(algorithm);
            // The derived key lives only in this temporary cipher; the instance's own secureKey is
            // not changed.
            derived.setSecureKey(Pbkdf2.derive("HmacSHA256", secureKey, new byte[0], 1024, 16));
            byte[] data = Utils.hexToByteArray(hexCipher);
            // The whole decoded length is passed, so any bytes past the last whole block come out
            // as zeros, as in process.
            return asHexString(derived.encryptData(data, data.length));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
