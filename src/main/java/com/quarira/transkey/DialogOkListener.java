package com.quarira.transkey;

import android.content.DialogInterface;

/**
 * 최소 길이 알림 대화상자의 확인 버튼: 대화상자를 닫고 입력을 계속한다.
 */
public class DialogOkListener implements DialogInterface.OnClickListener {
    public final TransKeyCtrl ctrl;

    public DialogOkListener(TransKeyCtrl ctrl) {
        this.ctrl = ctrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
