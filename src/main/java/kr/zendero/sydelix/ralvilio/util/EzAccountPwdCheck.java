/*
 * Core of the payment-password flows. It sends the query that asks whether a payment password is
 * registered, turns the response into callbacks, and launches the password-entry,
 * phone-authentication and registration screens under separate request codes. It is its own
 * network listener: sendRequest shows the activity's progress indicator, and both response paths
 * dismiss it. Helper classes supply an EzAccountPwdCheckCallback that decides the next step.
 * handleActivityResult maps each request code and result code onto a further screen or a callback.
 */
package kr.zendero.sydelix.ralvilio.util;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.ralvilio.activity.RalviLioBase;
import kr.zendero.sydelix.ralvilio.activity.RalviLioPaymentRegPwdActivity;
import kr.zendero.sydelix.ralvilio.activity.RalviLioPhoneAuthActivity;
import kr.zendero.sydelix.ralvilio.item.PPZpSrchRgtPswd;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

public class EzAccountPwdCheck implements OnRequestListener {
    public RalviLioBase activity = null;
    /**
     * These codes tell apart which launched screen returned. They must differ from each other and
     * from any other request codes the host activity uses, or results would be routed to the wrong
     * step.
     */
    public int requestCodeCheckPwd = 2811;
    public int requestCodePhoneAuth = 2812;
    public int requestCodeRegPwd = 2813;

    public EzAccountPwdCheckCallback callback = null;
    
    public interface EzAccountPwdCheckCallback {
        void onResponseRegPwd(boolean isReg);
        void onRegPwd(boolean ok);
        void onError(String errorMsg);
        void onCheckPwd(boolean ok);
    }
    
    public EzAccountPwdCheck(RalviLioBase activity, final EzAccountPwdCheckCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    /**
     * 간편계좌 결제비밀번호 등록유무 조회
     */
    public void checkRegPwd() {
        JSONObject json = new JSONObject();
        // Posts an empty JSON body. The reply is parsed into PPZpSrchRgtPswd and delivered to
        // onReceiveResponse.
        SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_IS_REG_PAYMENT_PWD_URL, json, this,
                PPZpSrchRgtPswd.class, true);
    }

    @Override
    public void onReceiveResponse(String url, JSONObject reqJson, Object responseObj) {
        // Progress is dismissed before the URL is checked, so it is cleared even for responses
        // this class ignores.
        activity.dismissProgress();

        if (MaxCrunchConstants.EZ_PAY_IS_REG_PAYMENT_PWD_URL.equals(url)) {
            PPZpSrchRgtPswd res = (PPZpSrchRgtPswd)responseObj;
            PPZpSrchRgtPswd.ResResult result = res.getResResult();
            // A missing result object is treated as a server-side failure and reported through
            // onError with a message built from the response message and code.
            if (null == result) {
                String errMsg = activity.makeErrorMsg(res.getResMsg(), res.getResCode());
                if (callback != null) {
                    callback.onError(errMsg);
                }
                return;
            }
            
            // Only the exact value "Y" counts as registered. Any other value, including null, is
            // reported as not registered.
            if ("Y".equals(result.rgt_yn)) {
                if (callback != null) {
                    callback.onResponseRegPwd(true);
                }
                // 결제비밀번호 등록유무 확인 후, 등록유무리턴.
                return;
            } else {
                if (callback != null) {
                    callback.onResponseRegPwd(false);
                }
                // 결제비밀번호 등록유무 확인 후, 미등록상태.
                return;
            }
        }
    }

    @Override
    public void onReceiveError(String url, VolleyError error) {
        activity.dismissProgress();

        // Network failures go to the same onError callback as server-side failures.
        String errMsg = activity.makeVolleyErrorMsg(error);
        if (callback != null) {
            callback.onError(errMsg);
        }
            
    }

    @Override
    public void sendRequest(String url, Class responseClass) {
        // Only shows progress; onReceiveResponse or onReceiveError dismisses it.
        activity.showProgress();
    }
    
    public void startRegPwdActivity() {
        Intent intent = new Intent(activity, RalviLioPaymentRegPwdActivity.class);
        activity.startActivityForResult(intent, requestCodeRegPwd);
    }
    
    public void startPhoneAuth() {
        Intent intent = new Intent(activity, RalviLioPhoneAuthActivity.class);
        intent.putExtra("AUTH_TYPE_EXTRA_KEY", "02");
        activity.startActivityForResult(intent, requestCodePhoneAuth);
    }
    
    /**
     * Returns true for any of the three codes owned here, whether or not the step succeeded, and
     * false otherwise so the caller can handle the result itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode) {
        if (requestCode == requestCodeCheckPwd) {
            if (Activity.RESULT_OK == resultCode) {
                if (callback != null) {
                    callback.onCheckPwd(true);
                }
            } else if (2019 == resultCode) {
                startPhoneAuth();
            } else {
                if (callback != null) {
                    callback.onCheckPwd(false);
                }
            }
            return true;
        } else if (requestCode == requestCodePhoneAuth) {
            // Successful phone authentication goes straight to the registration screen. Any other
            // result ends the chain with onRegPwd(false).
            if (Activity.RESULT_OK == resultCode) {
                startRegPwdActivity();
            } else {
                if (callback != null) {
                    callback.onRegPwd(false);
                }
            }
            return true;
        } else if (requestCode == requestCodeRegPwd) {
            // The registration screen is the last step, and its result maps directly onto
            // onRegPwd.
            if (Activity.RESULT_OK == resultCode) {
                if (callback != null) {
                    callback.onRegPwd(true);
                }
            } else {
                if (callback != null) {
                    callback.onRegPwd(false);
                }
            }
           return true;
        } else {
            return false;
        }
    }
}
