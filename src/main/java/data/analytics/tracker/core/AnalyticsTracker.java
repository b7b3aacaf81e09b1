/*
 * Keypad result helpers: a hex signature from DataEncryptor, and a builder seeded by insertion.
 */
package data.analytics.tracker.core;

import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.cipher.DataEncryptor;

/**
 * 키패드 결과 문자열 도우미.
 */
public class AnalyticsTracker {
    /** 16진 암호문 앞에 붙이는 서명(16진). */
    public static String sign(String hexData, byte[] key, int length) {
        return TransKeyCipher.asHexString(DataEncryptor.encrypt(hexData, key, length));
    }

    public static StringBuilder builderAt(int offset, String s) {
        // The builder starts empty, so only offset 0 works; any other value throws
        // StringIndexOutOfBoundsException.
        return new StringBuilder().insert(offset, s);
    }
}
