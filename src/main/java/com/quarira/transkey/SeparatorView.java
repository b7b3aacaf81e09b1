/*
 * Black-background view drawn as the input field's cursor; isImage is a flag set by callers.
 */
package com.quarira.transkey;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * 입력창의 커서(구분자).
 */
public class SeparatorView extends View {
    public boolean isImage;

    public SeparatorView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
