/*
 * Makes sure a payment password exists, using EzAccountPwdCheck. If the server reports one already
 * registered, the listener gets onRegPwd(true) at once. Otherwise the registration screen opens
 * directly, without phone authentication, and its result becomes onRegPwd. The host activity must
 * forward its results to handleActivityResult.
 */
package kr.zendero.sydelix.ralvilio.util;

import android.content.Intent;

import kr.zendero.sydelix.ralvilio.activity.RalviLioBase;

public class EzAccountPwdRegHelper {
    public RalviLioBase activity = null;
    public IEzAccountPwdRegHelperListener listener = null;
    
    public interface IEzAccountPwdRegHelperListener {
        void onRegPwd(boolean isChanged);
        void onError(final String errorMsg);
    }
    
    public EzAccountPwdRegHelper(RalviLioBase activity, final IEzAccountPwdRegHelperListener listener) {
        this.activity = activity;
        this.listener = listener;
        checker = new EzAccountPwdCheck(activity, new EzAccountPwdCheck.EzAccountPwdCheckCallback() {
            @Override
            public void onResponseRegPwd(boolean isReg) {
                // An existing registration counts as success, so calling again after registering
                // reports true without opening any screen.
                if (isReg) {
                    // 결제비밀번호 등록유무 확인 후, 등록되어 있으면 > 등록 완료 콜백.
                    if (EzAccountPwdRegHelper.this.listener != null) {
                        EzAccountPwdRegHelper.this.listener.onRegPwd(true);
                    }
                } else {
                    // 결제비밀번호 등록유무 확인 후, 등록이 안되어 있으면 > 결제비밀번호 등록 진행
                    checker.startRegPwdActivity();
                }
            }
            
            @Override
            public void onRegPwd(boolean isCertified) {
                if (EzAccountPwdRegHelper.this.listener != null) {
                    EzAccountPwdRegHelper.this.listener.onRegPwd(isCertified);
                }
            }
            
            @Override
            public void onError(String errorMsg) {
                if (EzAccountPwdRegHelper.this.listener != null) {
                    EzAccountPwdRegHelper.this.listener.onError(errorMsg);
                }
            }

            // Empty because this flow never launches the password-entry screen whose result would
            // lead here.
            @Override
            public void onCheckPwd(boolean isCertified) {
            }
        });
    }
    
    /**
     * 간편계좌 결제비밀번호 등록
     */
    public EzAccountPwdCheck checker = null;
    /**
     * Sends the registration query; the outcome arrives later through the listener.
     */
    public void doResisterPwd() {
        checker.checkRegPwd();
    }

    /**
     * Returns true for any of the checker's three request codes, so the host can tell the result
     * was consumed.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return checker.handleActivityResult(requestCode, resultCode);
    }
}
