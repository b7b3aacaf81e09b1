/*
 * Handler on the main looper that, for any message, rebuilds the cursor separator in the key image
 * layout and scrolls the input to its end.
 */
package com.quarira.transkey;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 입력창 레이아웃이 끝난 뒤(WaitForLayoutThread) UI 스레드에서 커서 구분자를 다시 붙인다.
 */
public class KeyHandler extends Handler {
    public final TransKeyCtrl ctrl;

    public KeyHandler(TransKeyCtrl ctrl) {
        // Binding to the main looper makes handleMessage run on the UI thread whichever thread
        // sends the message, as these view changes require.
        super(Looper.getMainLooper());
        this.ctrl = ctrl;
    }

    @Override
    public void handleMessage(Message msg) {
        TransKeyCtrl.removeSeparatorOf(ctrl, TransKeyCtrl.getKeyImageLayoutOf(ctrl));
        TransKeyCtrl.addSeparator(ctrl, TransKeyCtrl.getKeyImageLayoutOf(ctrl), TransKeyCtrl.getContextOf(ctrl));
        TransKeyCtrl.scrollToEndOf(ctrl);
    }
}
