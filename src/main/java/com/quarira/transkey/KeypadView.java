/*
 * Keypad that keeps the base class's behavior, so character keys stay in code order, unshuffled.
 */
package com.quarira.transkey;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 기본 키패드: 키 코드 순서대로 놓는다.
 */
public class KeypadView extends BaseKeypadView {
    public KeypadView(Context context, KeypadOptions options, boolean rebuild, AttributeSet attrs) {
        super(context, options, rebuild, attrs);
    }
}
