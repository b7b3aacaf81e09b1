package com.solrelia.smartmedic.core;

import android.content.Context;

import java.util.Map;

/**
 * 엔진 DB 업데이트 확인. 백그라운드 검사 화면은 setConfig/isReady/isDone/isComplete,
 * 검사 화면은 setTarget/checkUpdates/isDeviceScanDone/isSystemScanDone 이름으로 부른다.
 */
public final class UpdateChecker {

    public final Context context;
    public Map config;
    public Map remoteMap;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public void setConfig(Map config) {
        this.config = config;
    }

    public void setTarget(Map target) {
        setConfig(target);
    }

    // 업데이트 서버의 DB 정보를 받는다. 받았으면 true
    public boolean checkUpdates() {
        remoteMap = new UpdateDao().downloadMap(context);
        return remoteMap != null;
    }

    public boolean isReady() {
        return checkUpdates();
    }

    public boolean isConnected() {
        return remoteMap != null;
    }

    // 저장된 DB 가 서버의 DB 와 같은가
    public boolean isDeviceScanDone() {
        Map local = new UpdateDao().loadMap(context);
        return local != null && local.equals(remoteMap);
    }

    public boolean isDone() {
        return isDeviceScanDone();
    }

    // 라이선스 키가 설정되어 있는가
    public boolean isSystemScanDone() {
        return Util.isValid(Constants.license_key);
    }

    public boolean isComplete() {
        return isSystemScanDone();
    }

    public void release() {
        remoteMap = null;
    }
}
