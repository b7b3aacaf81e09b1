package com.solrelia.smartmedic;

import android.content.Context;

import com.solrelia.smartmedic.core.SmartMedicJni;

/**
 * SmartMedic 검사 엔진(네이티브 라이브러리)을 올린다.
 */
public final class SmartMedic {

    // System.load 에 쓴 라이브러리 경로
    public static String lPath = "";

    public static boolean enabled = false;

    // 라이브러리는 앱의 nativeLibraryDir 에 있다. 설정 "smartmedic.lib" 가 있으면 그 경로를 쓴다.
    public static void init(Context context) throws Exception {
        if (SmartMedicJni.loaded) {
            return;
        }
        String path = System.getProperty("smartmedic.lib",
                context.getApplicationInfo().nativeLibraryDir + "/libsmartmedic.so");
        if (!SmartMedicJni.loadLibrary(path)) {
            throw new Exception("SmartMedic engine not loaded: " + path);
        }
        enabled = true;
    }
}
