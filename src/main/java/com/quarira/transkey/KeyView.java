/*
 * Clickable image key that carries its key code and grid column and records its on-screen geometry
 * each time it is laid out.
 */
package com.quarira.transkey;

import android.content.Context;
import android.widget.ImageView;

/**
 * 키패드의 키 하나. keyCode 가 0 이상이면 문자 키(키 코드 표의 번호), 음수는 기능 키.
 */
public class KeyView extends ImageView {
    public int keyCode;
    public int column;
    public int positionX;
    public int positionY;
    public int left;
    public int right;

    public KeyView(Context context, int keyCode) {
        super(context);
        this.keyCode = keyCode;
        setClickable(true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds are screen coordinates, not parent-relative. For a 100px-wide key at screen x
        // 200, left is 200, right is 300 and positionX is 250; positionY is the top edge.
        super.onLayout(changed, l, t, r, b);
        int[] location = new int[2];
        getLocationOnScreen(location);
        left = location[0];
        right = location[0] + getWidth();
        positionX = location[0] + getWidth() / 2;
        positionY = location[1];
    }
}
