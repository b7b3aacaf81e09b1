package com.quarira.transkey;

/**
 * 입력 후 일정 시간이 지나면 마지막 입력 문자를 가림 이미지로 바꾼다.
 */
public class HideKeypadTask implements Runnable {
    public final TransKeyCtrl ctrl;

    public HideKeypadTask(TransKeyCtrl ctrl) {
        this.ctrl = ctrl;
    }

    @Override
    public void run() {
        TransKeyCtrl.updateInputImagesOf(ctrl);
    }
}
