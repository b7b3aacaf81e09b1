/*
 * Polls the controller's text field from a background thread until it has a height, then sends
 * empty message 0 to the controller's key handler.
 */
package com.quarira.transkey;

import android.widget.EditText;

/**
 * 입력창 높이가 정해질 때까지 기다렸다가 KeyHandler 로 커서 구분자 추가를 요청한다.
 */
public class WaitForLayoutThread extends Thread {
    public final TransKeyCtrl ctrl;

    public WaitForLayoutThread(TransKeyCtrl ctrl) {
        this.ctrl = ctrl;
    }

    @Override
    public void run() {
        EditText editText = TransKeyCtrl.getEditTextOf(ctrl);
        // Gives up after 50 tries of 20 ms, about one second; an interrupt ends the wait without
        // sending anything.
        for (int i = 0; i < 50 && editText != null && editText.getHeight() == 0; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (editText != null && editText.getHeight() != 0) {
            TransKeyCtrl.getKeyHandlerOf(ctrl).sendEmptyMessage(0);
        }
    }
}
