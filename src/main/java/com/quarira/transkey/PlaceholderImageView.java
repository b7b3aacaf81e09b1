/*
 * Non-focusable image view that hides an entered character in the input field, holding its
 * TransKeyCtrl.
 */
package com.quarira.transkey;

import android.content.Context;
import android.widget.ImageView;

/**
 * 입력창의 가림 이미지.
 */
public class PlaceholderImageView extends ImageView {
    public final TransKeyCtrl ctrl;

    public PlaceholderImageView(TransKeyCtrl ctrl, Context context) {
        super(context);
        this.ctrl = ctrl;
        setFocusable(false);
    }
}
