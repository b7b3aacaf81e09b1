package com.android.volley.toolbox;

import java.util.Map;

/**
 * Session 저장을 위한 콜백 interface
 */
public interface SessionListener {

    /**
     * 세션값 추가를 위한 메소드
     */
    void addSessionCookie(Map<String, String> headers);

    /**
     * 세션 체크 메소드
     */
    void checkSessionCookie(Map<String, String> headers);
}
