/*
 * Receives the outcome of keypad entry as an Intent, for completion or cancellation.
 */
package com.quarira.transkey;

import android.content.Intent;

public interface ITransKeyActionListener {
    void done(Intent intent);

    void cancel(Intent intent);
}
