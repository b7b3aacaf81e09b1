/*
 * Non-focusable image view for one entered character in the input field, holding its TransKeyCtrl.
 */
package com.quarira.transkey;

import android.content.Context;
import android.widget.ImageView;

/**
 * 입력창의 입력한 문자 이미지.
 */
public class InputImageView extends ImageView {
    public final TransKeyCtrl ctrl;

    public InputImageView(TransKeyCtrl ctrl, Context context) {
        super(context);
        this.ctrl = ctrl;
        setFocusable(false);
    }
}
