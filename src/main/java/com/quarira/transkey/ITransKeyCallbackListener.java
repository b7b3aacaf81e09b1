/*
 * Notifications tied to the maximum and minimum text length limits.
 */
package com.quarira.transkey;

public interface ITransKeyCallbackListener {
    void maxTextSizeCallback();

    void minTextSizeCallback();
}
