/*
 * Drawing states for PatternView: WRONG paints the drawn pattern red, and shows it even in stealth
 * mode.
 */
package com.me.zhanghai.android.patternlock;

public enum PatternDisplayMode {
    CORRECT,
    ANIMATE,
    WRONG
}
