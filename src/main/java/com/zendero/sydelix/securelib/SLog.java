/*
 * Debug logging hooks whose two d overloads have empty bodies, so every call produces no output.
 */
package com.zendero.sydelix.securelib;

public class SLog {

    // 로그 for 테스트
    public static final boolean LOG_ENABLE = false;

    public static void d(String s1, String s2) {
    }

    public static void d(String s1, String s2, Throwable t) {
    }


}
