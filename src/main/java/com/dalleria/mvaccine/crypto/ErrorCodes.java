/*
 * Negative int result codes shared by name, where 0 means success. The -401 to -405 group names
 * the password rule failures that LicenseVerifier's three-argument verify returns, in that check
 * order. -102 is that class's result when a block cannot be opened or rebuilt.
 */
package com.dalleria.mvaccine.crypto;

public interface ErrorCodes {
    /**
     * NO_ERROR and OK_CODE are both 0, so either one reads as success.
     */
    public static final int NO_ERROR = 0;
    public static final int ERROR_GENERIC = -1;
    /**
     * LicenseVerifier returns this value whenever decryptBlock or decryptBody yields null.
     */
    public static final int ERROR_SIGN_FAILED = -102;
    
    public static final int ERROR_CODE_100 = -100;
    public static final int ERROR_CODE_101 = -101;
    public static final int ERROR_CODE_103 = -103;
    public static final int ERROR_CODE_104 = -104;
    public static final int ERROR_CODE_105 = -105;
    public static final int ERROR_CODE_110 = -110;
    
    // 검증 관련 에러 코드
    public static final int ERROR_ALL_SAME = -401; // 모든 문자 동일
    public static final int ERROR_SEQUENTIAL = -402; // 순차적인 문자열
    public static final int ERROR_PAIRED_REPEAT = -403; // 동일 문자 쌍 반복
    public static final int ERROR_CHAR_CLASS = -404; // 숫자/영문자 미혼합
    public static final int ERROR_REPEAT_COUNT = -405; // 인접한 동일 숫자 쌍 3개 이상
    
    public static final int ERROR_CODE_200 = -200;
    public static final int ERROR_CODE_201 = -201;
    /**
     * Base64Codec.decode throws these same two values: -202 for a length that is not a multiple of
     * 4, and -203 for null or empty input.
     */
    public static final int ERROR_BAD_LENGTH = -202;
    public static final int ERROR_EMPTY_INPUT = -203;
    public static final int ERROR_CODE_204 = -204;
    public static final int ERROR_CODE_205 = -205;
    public static final int ERROR_CODE_206 = -206;
    public static final int ERROR_CODE_207 = -207;
    public static final int ERROR_CODE_208 = -208;
    public static final int ERROR_CODE_209 = -209;
    public static final int ERROR_CODE_210 = -210;
    public static final int ERROR_CODE_199 = -199;
    public static final int ERROR_CODE_300 = -300;
    public static final int ERROR_CODE_301 = -301;
    
    public static final int OK_CODE = 0;
    public static final int ERROR_CODE_501 = -501;
    public static final int ERROR_CODE_502 = -502;
    public static final int ERROR_CODE_503 = -503;
    public static final int ERROR_CODE_504 = -504;
    public static final int ERROR_CODE_505 = -505;
    public static final int ERROR_CODE_506 = -506;
    public static final int ERROR_CODE_507 = -507;
}
