/*
 * Runs payment-password verification on top of EzAccountPwdCheck. After the registration query, a
 * registered user is sent to the password-entry screen. An unregistered user goes through phone
 * authentication and then registration. Unlike the change flow, a verified password is reported
 * straight to onCheckPwd without opening registration, while the registration path reports through
 * onRegPwd, so listeners must handle both outcomes. The host activity must forward its results to
 * handleActivityResult.
 */
package kr.zendero.sydelix.ralvilio.util;

import android.content.Intent;

import kr.zendero.sydelix.ralvilio.activity.RalviLioBase;
import kr.zendero.sydelix.ralvilio.activity.RalviLioPaymentPwdActivity;

public class EzAccountPwdCheckHelper {
    public RalviLioBase activity = null;
    public IEzAccountPwdCheckHelperListener listener = null;
    
    public interface IEzAccountPwdCheckHelperListener {
        void onCheckPwd(boolean isSuccess);
        void onRegPwd(boolean isChanged);
        void onError(final String errorMsg);
    }
    
    public EzAccountPwdCheckHelper(RalviLioBase activity, final IEzAccountPwdCheckHelperListener listener) {
        this.activity = activity;
        this.listener = listener;
        checker = new EzAccountPwdCheck(activity, new EzAccountPwdCheck.EzAccountPwdCheckCallback() {
            
            @Override
            public void onResponseRegPwd(boolean isReg) {
                if (isReg) {
                    // 결제비밀번호 등록유무 확인 후, 등록되어 있으면 > 결제비밀번호 입력(RalviLioPaymentPwdActivity)
                    Intent intent = new Intent(EzAccountPwdCheckHelper.this.activity, RalviLioPaymentPwdActivity.class);
                    // Using checker.requestCodeCheckPwd routes the result back into onCheckPwd, or
                    // into phone authentication when the result code is 2019.
                    EzAccountPwdCheckHelper.this.activity.startActivityForResult(intent, checker.requestCodeCheckPwd);
                } else {
                    // 결제비밀번호 등록유무 확인 후, 등록이 안되어 있으면 > 휴대폰 본인확인(RalviLioPhoneAuthActivity)
                    checker.startPhoneAuth();
                }
            }
            
            // Reached only on the phone-authentication and registration path. It reports whether a
            // new password was set, not whether an existing one was verified.
            @Override
            public void onRegPwd(boolean isCertified) {
                if (EzAccountPwdCheckHelper.this.listener != null) {
                    EzAccountPwdCheckHelper.this.listener.onRegPwd(isCertified);
                }
            }
            
            @Override
            public void onError(String errorMsg) {
                if (EzAccountPwdCheckHelper.this.listener != null) {
                    EzAccountPwdCheckHelper.this.listener.onError(errorMsg);
                }
            }
            
            // Passes the entry screen's verdict through unchanged. Unlike the change flow, a
            // success here opens no further screen.
            @Override
            public void onCheckPwd(boolean isCertified) {
                if (EzAccountPwdCheckHelper.this.listener != null) {
                    EzAccountPwdCheckHelper.this.listener.onCheckPwd(isCertified);
                }
            }
        });
    }
    
    /**
     * 간편계좌 결제비밀번호 확인
     */
    public EzAccountPwdCheck checker = null;
    /**
     * Starts the flow by sending the registration query; the activity shows progress until a
     * response arrives.
     */
    public void checkPwd() {
        checker.checkRegPwd();
    }

    /**
     * Returns true when the result belonged to one of the checker's request codes.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return checker.handleActivityResult(requestCode, resultCode);
    }
}
