package com.solrelia.smartmedic;

import android.content.Context;

import com.solrelia.smartmedic.core.SmartMedicJni;

/**
 * 설치된 앱 전체 검사. 엔진(SmartMedicJni)의 이벤트를 OnScanListener 로 넘긴다.
 * 이벤트 코드: CB_START, CB_FILE_START(메시지: 패키지), CB_FILE_END(메시지: 악성코드 이름, 정상이면 ""), CB_END
 */
public final class ScanEngine implements SmartMedicJni.Callback {

    // 엔진 DB 와 일치한 앱의 점수
    public static final float MATCH_SCORE = 100.0F;

    public final Context context;
    public final OnScanListener listener;
    public SmartMedicJni jni;
    public String currentPackage;

    public ScanEngine(Context context, OnScanListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // 검사를 실행하고 끝날 때까지 기다린다. 엔진이 올라오지 않았으면 false
    public boolean start() {
        if (!SmartMedicJni.loaded) {
            return false;
        }
        if (jni == null) {
            jni = new SmartMedicJni(context, this);
        }
        jni.checkAll(false, false);
        return SmartMedicJni.loaded;
    }

    public void stop() {
        if (jni != null) {
            jni.cancel();
            jni.cancelCheck();
        }
    }

    public void release() {
        jni = null;
        currentPackage = null;
    }

    // 엔진 DB 를 다시 읽는다.
    public void refresh() {
        if (jni != null) {
            jni.reload();
        }
    }

    @Override
    public void onLog(int level, String message) {
        VLog.log("ScanEngine", message);
    }

    @Override
    public void onEvent(int code, String message) {
        if (code == SmartMedicJni.CB_START) {
            listener.onScanError(message, 0);
            listener.onScanStateChanged(true);
        } else if (code == SmartMedicJni.CB_FILE_START) {
            currentPackage = message;
        } else if (code == SmartMedicJni.CB_FILE_END) {
            listener.onDeviceScanned(currentPackage, message.length() > 0 ? MATCH_SCORE : 0.0F);
            listener.onAppFound(currentPackage, message);
        } else if (code == SmartMedicJni.CB_END) {
            listener.onScanFinished(message);
            listener.onScanStateChanged(false);
        }
    }
}
