/*
 * Stages of pattern entry, each pairing a Korean prompt for the user with whether input is
 * accepted; every stage declared here enables input.
 */
package com.me.zhanghai.android.patternlock;

public enum PatternStage {
    DRAW("패턴을 그려 주세요", true),
    DRAW_AGAIN("패턴을 한 번 더 그려 주세요", true),
    ERROR("점을 더 많이 연결해 주세요", true),
    MISMATCH("패턴이 일치하지 않습니다", true);

    public final String  message;
    public final boolean inputEnabled;

    PatternStage(String message, boolean inputEnabled) {
        this.message = message;
        this.inputEnabled = inputEnabled;
    }
}
