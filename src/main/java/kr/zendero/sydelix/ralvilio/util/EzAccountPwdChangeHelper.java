/*
 * Runs the payment-password change flow on top of EzAccountPwdCheck. A server query asks whether a
 * password is registered. If one is, the current password is verified on the entry screen and, on
 * success, the registration screen sets a new one. If none is, phone authentication runs first,
 * then registration. The final outcome reaches IEzAccountPwdChangeListener.onChangePwd and server
 * errors reach onError. The host activity must forward its activity results to
 * handleActivityResult, because every step after the query is driven by them.
 */
package kr.zendero.sydelix.ralvilio.util;

import android.content.Intent;

import kr.zendero.sydelix.ralvilio.activity.RalviLioBase;
import kr.zendero.sydelix.ralvilio.activity.RalviLioPaymentPwdActivity;

public class EzAccountPwdChangeHelper {
    public RalviLioBase activity = null;
    public IEzAccountPwdChangeListener listener = null;
    
    public interface IEzAccountPwdChangeListener {
        void onChangePwd(boolean isChanged);
        void onError(final String errorMsg);
    }
    
    public EzAccountPwdChangeHelper(RalviLioBase activity, final IEzAccountPwdChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The anonymous callbacks read the checker field only when they run, after this assignment
        // has completed, so they see the created instance.
        checker = new EzAccountPwdCheck(activity, new EzAccountPwdCheck.EzAccountPwdCheckCallback() {
            
            @Override
            public void onResponseRegPwd(boolean isReg) {
                if (isReg) {
                    // 결제비밀번호 등록유무 확인 후, 등록되어 있으면 > 결제비밀번호 입력(RalviLioPaymentPwdActivity)
                    Intent intent = new Intent(EzAccountPwdChangeHelper.this.activity, RalviLioPaymentPwdActivity.class);
                    // Launching with the checker's request code lets checker.handleActivityResult
                    // recognize the entry screen's result and route it to onCheckPwd.
                    EzAccountPwdChangeHelper.this.activity.startActivityForResult(intent, checker.requestCodeCheckPwd);
                } else {
                    // 결제비밀번호 등록유무 확인 후, 등록이 안되어 있으면 > 휴대폰 본인확인(RalviLioPhoneAuthActivity)
                    checker.startPhoneAuth();
                }
            }
            
            @Override
            public void onRegPwd(boolean isCertified) {
                if (EzAccountPwdChangeHelper.this.listener != null) {
                    EzAccountPwdChangeHelper.this.listener.onChangePwd(isCertified);
                }
            }
            
            @Override
            public void onError(String errorMsg) {
                if (EzAccountPwdChangeHelper.this.listener != null) {
                    EzAccountPwdChangeHelper.this.listener.onError(errorMsg);
                }
            }
            
            // A verified current password leads to the registration screen to set the new one. A
            // failed check ends the flow with onChangePwd(false).
            @Override
            public void onCheckPwd(boolean isCertified) {
                if (isCertified) {
                    checker.startRegPwdActivity();
                } else {
                    if (EzAccountPwdChangeHelper.this.listener != null) {
                        EzAccountPwdChangeHelper.this.listener.onChangePwd(false);
                    }
                }
            }
        });
    }
    
    /**
     * 간편계좌 결제비밀번호 변경
     */
    public EzAccountPwdCheck checker = null;
    /**
     * Only sends the registration query; everything after that proceeds through the callbacks set
     * up in the constructor.
     */
    public void changePwd() {
        checker.checkRegPwd();
    }
    
    /**
     * Returns true when requestCode is one of the checker's three codes, so the host knows the
     * result was consumed.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return checker.handleActivityResult(requestCode, resultCode);
    }
}
