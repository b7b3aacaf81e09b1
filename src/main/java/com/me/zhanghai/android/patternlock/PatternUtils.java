package com.me.zhanghai.android.patternlock;

import android.annotation.TargetApi;
import android.view.View;

public class PatternUtils {
    @TargetApi(16)
    static public void announceText(View view, CharSequence text) {
        view.announceForAccessibility(text);
    }

    /* 뒤에서부터 두 글자씩, 서로 다른 키로 XOR 하여 문자열을 복원 */
    public static String decodeString(String s) {
        char[] r = new char[s.length()];
        for(int i = s.length() -1; i >= 0; i -= 2) {
            r[i] = (char) (s.charAt(i) ^ '\r');
            if(i - 1 < 0) {
                break;
            }
            r[i-1] = (char) (s.charAt(i-1) ^ '\u0004');
        }
        return new String(r);
    }
}
