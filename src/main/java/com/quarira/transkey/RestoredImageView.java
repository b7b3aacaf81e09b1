/*
 * Non-focusable image view for a restored entered character in the input field, holding its
 * TransKeyCtrl.
 */
package com.quarira.transkey;

import android.content.Context;
import android.widget.ImageView;

/**
 * 입력창의 복원한 입력 이미지.
 */
public class RestoredImageView extends ImageView {
    public final TransKeyCtrl ctrl;

    public RestoredImageView(TransKeyCtrl ctrl, Context context) {
        super(context);
        this.ctrl = ctrl;
        setFocusable(false);
    }
}
