package com.quarira.transkey;

import android.content.Context;
import android.widget.TextView;

/**
 * 입력창의 복원한 입력 문자 자리(글자 대신 표시).
 */
public class CharTextView extends TextView {
    public final TransKeyCtrl ctrl;

    public CharTextView(TransKeyCtrl ctrl, Context context) {
        super(context);
        this.ctrl = ctrl;
        setFocusable(false);
    }
}
