/*
 * Holds mutable drawing and animation values for one cell: center coordinates, an optional
 * animator, scale starting at 1, radius, fade alpha and minimum scale and radius.
 */
package com.me.zhanghai.android.patternlock;

import android.animation.ValueAnimator;

public class CellAnimState {
    public int centerX;
    public int centerY;
    public ValueAnimator animator;
    public float scale  = 1.0f;
    public float radius;
    public float fadeAlpha;
    public float minScale  = Float.MIN_VALUE;
    public float minRadius = Float.MIN_VALUE;

    public CellAnimState() {

    }
}
