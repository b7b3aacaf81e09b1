package com.quarira.transkey.crypto;

/**
 * 숨긴 문자열 해독기 자리: 아무것도 해독하지 않고 인자를 그대로 돌려준다.
 */
public class b_2 {
    public static String I(String s) {
        return s;
    }
}
