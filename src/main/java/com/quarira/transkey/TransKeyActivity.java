package com.quarira.transkey;

import android.app.Activity;

/**
 * 키패드 옵션 Intent 의 대상. 키패드 종류별 키 코드 표(키 코드 -> 문자)를 가진다.
 */
public class TransKeyActivity extends Activity {

    private static int[] codes(String keys) {
        int[] table = new int[keys.length()];
        for (int i = 0; i < table.length; i++) {
            table[i] = keys.charAt(i);
        }
        return table;
    }

    // 숫자 키 코드: 1~9 -> 0~8, 0 -> 9
    public static final int[] NUMBER_KEY_CODES = codes("1234567890");
    // 키 코드 36 은 스페이스
    public static final int[] LOWER_KEY_CODES = codes("1234567890qwertyuiopasdfghjklzxcvbnm ");
    public static final int[] UPPER_KEY_CODES = codes("1234567890QWERTYUIOPASDFGHJKLZXCVBNM ");
    public static final int[] SYMBOL_LOWER_KEY_CODES = codes("!@#$%^&*()-_=+[]{}\\|;:'\",.<>/?`~");
    public static final int[] SYMBOL_UPPER_KEY_CODES = SYMBOL_LOWER_KEY_CODES;
    public static final int[] QWERTY_KEY_CODES = LOWER_KEY_CODES;
}
