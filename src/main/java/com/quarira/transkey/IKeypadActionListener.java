/*
 * Callbacks BaseKeypadView invokes per key click: onDrawPopup, then onKey.
 */
package com.quarira.transkey;

public interface IKeypadActionListener {
    void onKey(KeyView key);

    void onDrawPopup(KeyView key);
}
