package com.quarira.transkey;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 재배치 키패드: 재배치 설정(Utils.setReArrangeKeypad)이 켜져 있으면 열 때마다 키를 섞는다.
 */
public class SecondKeypadView extends BaseKeypadView {
    public SecondKeypadView(Context context, KeypadOptions options, boolean rebuild, AttributeSet attrs) {
        super(context, options, rebuild, attrs);
    }

    @Override
    protected boolean shuffleKeys() {
        return Utils.reArrangeKeypad;
    }
}
