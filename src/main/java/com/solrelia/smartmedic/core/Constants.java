package com.solrelia.smartmedic.core;

public final class Constants {

    // mVaccine 사이트 ID / 라이선스 키 (MVaccineHelper.initSdk 가 설정)
    public static String site_id;
    public static String license_key;

    // 엔진 DB 업데이트 주소
    public static String entries;

    public static boolean debug = false;
}
