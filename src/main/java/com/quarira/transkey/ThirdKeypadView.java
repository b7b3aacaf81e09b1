/*
 * Keypad whose character keys are shuffled on every build, including each reArrangeKey call,
 * whatever Utils.reArrangeKeypad says.
 */
package com.quarira.transkey;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 랜덤 키패드: 숫자키 배열을 항상 무작위로 놓는다.
 */
public class ThirdKeypadView extends BaseKeypadView {
    public ThirdKeypadView(Context context, KeypadOptions options, boolean rebuild, AttributeSet attrs) {
        super(context, options, rebuild, attrs);
    }

    @Override
    protected boolean shuffleKeys() {
        return true;
    }
}
