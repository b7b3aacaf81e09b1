package com.me.zhanghai.android.patternlock;

/**
 * I(String): 숨긴 문자열 해독기 자리, 인자를 그대로 돌려준다. I(View, CharSequence): 접근성 안내.
 */
public class h_2 {
    public static String I(String s) {
        return s;
    }

    public static void I(android.view.View view, CharSequence text) {
        PatternUtils.announceText(view, text);
    }
}
