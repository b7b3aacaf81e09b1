/*
 * Non-focusable text view that stands in for an entered character in the input field.
 */
package com.quarira.transkey;

import android.content.Context;
import android.widget.TextView;

/**
 * 입력창의 입력 문자 자리(글자 대신 표시).
 */
public class SpacerTextView extends TextView {
    public final TransKeyCtrl ctrl;

    public SpacerTextView(TransKeyCtrl ctrl, Context context) {
        super(context);
        this.ctrl = ctrl;
        setFocusable(false);
    }
}
