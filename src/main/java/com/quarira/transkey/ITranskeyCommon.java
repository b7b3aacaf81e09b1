/*
 * Static helpers: one maps a keypad key to the image name used to show it in the input field, the
 * other builds a hex string from the device's Android ID.
 */
package com.quarira.transkey;

import android.content.Context;
import android.provider.Settings;

public class ITranskeyCommon {

    /**
     * 입력한 키의 이미지 이름: 키패드 종류의 접두사 + 키 번호 (TransKeyCtrl.imagePrefixes).
     */
    public static String getKeyImageName(int keypadType, int keyCode) {
        // Resolves the character the same way the cipher does. For example, type 5 with code 10 is
        // 'q', which gives imagePrefixes[0] + 16. Letters are numbered from 'a' or 'A'; digits and
        // other keys use the raw key code.
        int c = TransKeyCipher.blockToChar(new byte[]{(byte) (keypadType + 1), (byte) (keyCode + 1)});
        if (keyCode == -4 || Character.isWhitespace((char) c)) {
            return TransKeyCtrl.keyImageName;
        } else if (Character.isLowerCase((char) c)) {
            return TransKeyCtrl.imagePrefixes[0] + (c - 97);
        } else if (Character.isUpperCase((char) c)) {
            return TransKeyCtrl.imagePrefixes[1] + (c - 65);
        } else if (Character.isDigit((char) c)) {
            return TransKeyCtrl.imagePrefixes[2] + keyCode;
        }
        return TransKeyCtrl.imagePrefixes[3] + keyCode;
    }

    /**
     * 단말 공통키: 기기 식별값의 16진 문자열.
     */
    public static String getCommonKey(Context context) {
        // If ANDROID_ID is null, an empty array is used, which produces an empty string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Utils.byteArrayToHex(id == null ? new byte[0] : id.getBytes());
    }
}
