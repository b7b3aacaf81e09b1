/*
 * Runs an app-integrity check through the AppIron library and turns its result code into an
 * AppIronResult holding a success flag, a Korean error message, the issued session ID and token,
 * and a retry flag. The single-call authApp does the blocking check. The overload repeats that
 * check while the result is marked retryable. authAppAsync runs the retry loop off the main thread
 * and hands the final result to an IAppAuthResultListener.
 */
package com.zendero.sydelix.securelib.appiron;

import android.content.Context;
import android.os.AsyncTask;

import com.barun.appiron.android.AppIron;
import com.zendero.sydelix.securelib.SLog;

public class AppIronHelper {

    public interface IAppAuthResultListener {
        public void onAuthResult(AppIronResult authResult);
    }

    public static class AppIronResult {
        public boolean mIsSuccess = false;
        public String mErrorMsg = null;
        public String mAuthToken = null;
        public String mSessionId = null;
        public boolean mIsRetry = false;
    }

    /**
     * Blocks on appIron.authApp. Only code "0000" fills the session ID and token; every other code
     * leaves them null and sets mErrorMsg.
     */
    public static AppIronResult authApp(Context context, String appKey) {
        SLog.d("AppIronHelper","call authApp:" + appKey);

        AppIronResult rtn = new AppIronResult();
        AppIron appIron = AppIron.getInstance(context);
        //인증 요청 후 결과코드 반환됨.
        String result_auth = appIron.authApp(appKey);
        SLog.d("AppIronHelper","앱아이언 검증결과코드: " + result_auth);
        String errMsg = null;
        //세션아이디, 토큰 발급 성공.
        if ( "0000".equals(result_auth)) {
            rtn.mIsSuccess =  true;
            rtn.mSessionId = appIron.getSessionId();
            rtn.mAuthToken = appIron.getToken();
            SLog.d("AppIronHelper","발급된 앱아이언 세션아이디 및 토큰: " + rtn.mSessionId + ", " + rtn.mAuthToken);
        }
        //변조 된 앱.
        else if ( "9001".equals(result_auth)) {
            errMsg = "변조 된 앱입니다.";
        }
        //루팅 된 장비
        else if ( "9002".equals(result_auth)) {
            errMsg = "루팅 된 장비입니다.";
        }
        //변조된 앱
        else if ( "9003".equals(result_auth)) {
            errMsg = "변조된 앱 입니다(lib).";
        }
        //블랙앱이 설치 된 장비
        else if ( "9004".equals(result_auth)) {
            errMsg = "블랙앱이 설치 된 장비입니다.";
        }
        //서버 통신 시 장애상황.
        else if ( result_auth.startsWith("11")) {
            errMsg = "통신 장애가 발생하였습니다.(" + result_auth + ")";
        }
        //기타오류
        else {
            // Only codes that reach this branch and start with "30", "50" or "51" are marked
            // retryable. Tampering, rooting, blacklisted-app and "11" communication codes never
            // are.
            if ( result_auth.startsWith("30") || result_auth.startsWith("50") || result_auth.startsWith("51") ) {
                rtn.mIsRetry = true;
            }
            errMsg = "기타 오류가 발생하였습니다.(" + result_auth + ")";
        }

        if ( !rtn.mIsSuccess ) {
            SLog.d("AppIronHelper", "오류 메시지: " + errMsg);
        }
        rtn.mErrorMsg = errMsg;
        return rtn;
    }

    public static AppIronResult authApp(Context context, String appKey, int retryCount) {
        int tryCount = 0;
        AppIronResult rtn;
        while(true){
            rtn = authApp(context, appKey);
            // retryCount counts extra attempts. With retryCount 2, checks run at tryCount 0, 1 and
            // 2, three calls in total. retryCount 0 gives a single call.
            if (rtn.mIsSuccess || !rtn.mIsRetry || retryCount <= tryCount) {
                break;
            }
            tryCount++;
            Thread.yield();
        }
        return rtn;
    }

    public static void authAppAsync(final Context context, final String appKey, final int retryCount, final IAppAuthResultListener listener) {
        new AsyncTask<Void, Integer, AppIronResult>() {

            protected void onPreExecute() {
            }

            // Runs on a background thread, so the blocking check and its retries stay off the UI
            // thread. onPostExecute then delivers the result on the main thread, where listener
            // must be non-null.
            protected AppIronResult doInBackground(Void... params) {
                return authApp(context, appKey, retryCount);
            }

            protected void onPostExecute(AppIronResult result) {
                listener.onAuthResult(result);
            }

        }.execute();
    }

}
