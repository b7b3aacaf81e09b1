package kr.zendero.sydelix.util;

import android.content.Context;
import android.os.Environment;

import java.net.URI;

/**
 * 앱 공용 상수 (서버 주소, 결제 API 주소, 저장 경로)
 */
public class MaxCrunchConstants {

    /**
     * System property naming the server that takes every request of the app, e.g.
     * "http://127.0.0.1:8080". When it is unset the URLs go out as written.
     */
    public static final String SERVER_PROPERTY = "sydelix.server";

    // 토큰 발급
    public static final String TOKEN_URL = "https://service.example/oauth/token";

    // 앱 위변조 체크
    public static final String APPIRON_1AUTH_URL = "https://appiron.service.example/api/auth";

    // EZ PAY API
    public static final String EZ_PAY_URL = "https://pay.service.example/api/ez/";

    public static final String EZ_PAY_IS_REAL_NAME_URL = EZ_PAY_URL + "EzIsRealName";
    public static final String EZ_PAY_REQ_SMS_URL = EZ_PAY_URL + "EzIndentification";
    public static final String EZ_PAY_REQ_SMS_AUTH_URL = EZ_PAY_URL + "EzCheckSmsCode";
    public static final String EZ_PAY_IS_DUP_USER_URL = EZ_PAY_URL + "EzDupUser";
    public static final String EZ_PAY_THEFT_REPORT_URL = EZ_PAY_URL + "EzSaveReportTheft";
    public static final String EZ_PAY_IS_SNS_PWD_URL = EZ_PAY_URL + "EzIsSnsPasswd";
    public static final String EZ_PAY_CHECK_PWD_URL = EZ_PAY_URL + "EzCheckPasswd";
    public static final String EZ_PAY_SAVED_PWD_URL = EZ_PAY_URL + "EzSavePasswd";
    public static final String EZ_PAY_CONFIRM_REAL_NAME_URL = EZ_PAY_URL + "EzConfirmRealName";
    public static final String EZ_PAY_HOME_URL = EZ_PAY_URL + "EzHomeMain";
    public static final String EZ_PAY_GET_SETTING_URL = EZ_PAY_URL + "EzConfig";
    public static final String EZ_PAY_SET_SETTING_URL = EZ_PAY_URL + "EzSaveConfig";
    public static final String EZ_PAY_WITHDRAWAL_URL = EZ_PAY_URL + "EzDelMbr";
    public static final String EZ_PAY_IS_REG_PAYMENT_PWD_URL = EZ_PAY_URL + "PPZpSrchRgtPswd";
    public static final String EZ_PAY_CHECK_PAYMENT_PWD_URL = EZ_PAY_URL + "PPZpSrchPswd";
    public static final String EZ_PAY_REG_PAYMENT_PWD_URL = EZ_PAY_URL + "PPZpRgtPswd";
    public static final String EZ_PAY_REQ_QR_URL = EZ_PAY_URL + "PPZpReqQr";
    public static final String EZ_PAY_REQ_SRCH_SHOP_URL = EZ_PAY_URL + "PPZpSrchShop";
    public static final String EZ_PAY_REQ_CASH_CHECK_URL = EZ_PAY_URL + "PPZpCashCheck";
    public static final String EZ_PAY_REQ_RGT_CASH_URL = EZ_PAY_URL + "PPZpRgtCash";
    public static final String EZ_PAY_BANK_LIST_URL = EZ_PAY_URL + "PPZpSrchBank";
    public static final String EZ_PAY_REQ_ACCOUNT_ATUH_URL = EZ_PAY_URL + "PPZpAcntInfo";
    public static final String EZ_PAY_AUTH_ACCOUNT_URL = EZ_PAY_URL + "PPZpAcntCert";
    public static final String EZ_PAY_REQ_UPLOAD_CAPTURE_URL = EZ_PAY_URL + "PPZpRgtAcntImg";
    public static final String EZ_PAY_REG_ACCOUNT_URL = EZ_PAY_URL + "PPZpRgtAcnt";
    public static final String EZ_PAY_ACCOUNT_DELETE_URL = EZ_PAY_URL + "PPZpDelAcnt";
    public static final String EZ_PAY_PAYMENT_LIST_URL = EZ_PAY_URL + "PPZpTrxList";
    public static final String EZ_PAY_PAYMENT_RECEIPT_URL = EZ_PAY_URL + "PPZpReceipt";

    /**
     * Payment terminal (VAN) address: the host of the server setting, else this machine.
     */
    public static final String EZ_PAY_SERVER_IP = getServerHost();
    public static final int EZ_PAY_SERVER_PORT = 9020;

    // 결제 모듈 로그 저장 경로 (하위에 LOG, TRLOG)
    public static final String EZ_PAY_SAVE_PATH = getStoragePath() + "/sydelix/ezpay";

    // 공유 이미지(event.jpg) 저장 경로
    public static final String dirPath = getStoragePath();

    public static boolean isDev() {
        return false;
    }

    /**
     * Prefix for the relative photo paths the pay server returns.
     */
    public static String getRalviLioDomain() {
        return "https://pay.service.example";
    }

    /**
     * 기본 위치 정보 {지역명, 위도, 경도}
     */
    public static String[] getDefaultLocationInfo(Context context) {
        return new String[] {"명동", "37.5636", "126.9826"};
    }

    /**
     * With the server setting present, an http(s) URL keeps its path and query and takes the
     * setting's scheme, host and port. Without it, or for any other URL, it is returned as is.
     */
    public static String rewriteUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null
                || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }

        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.length();
        for (char c : new char[] {'/', '?', '#'}) {
            int i = url.indexOf(c, hostStart);
            if (i >= 0 && i < pathStart) {
                pathStart = i;
            }
        }

        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(pathStart);
    }

    /**
     * External storage root; "" outside Android (a plain JVM has no Environment), so that the URL
     * helpers stay usable there.
     */
    public static String getStoragePath() {
        try {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getServerHost() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            try {
                String host = new URI(server).getHost();
                if (host != null) {
                    return host;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "127.0.0.1";
    }
}
