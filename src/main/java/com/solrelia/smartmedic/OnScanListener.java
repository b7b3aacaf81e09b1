package com.solrelia.smartmedic;

/**
 * 검사 엔진이 검사 진행을 알리는 listener
 */
public interface OnScanListener {

    // 검사 시작(상태 문자열, 코드)
    void onScanError(String status, int code);

    // 앱 하나의 검사 결과(패키지, 악성코드 이름. 정상이면 "")
    void onAppFound(String pkg, String threatName);

    // 앱 하나의 점수(41 초과면 탐지)
    void onDeviceScanned(String pkg, float score);

    // 검사 종료
    void onScanFinished(String status);

    // 검사 실행 상태 변경
    void onScanStateChanged(boolean isRunning);
}
