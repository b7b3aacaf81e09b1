/*
 * Sends debug messages to Android Log only while Global.debug is true.
 */
package com.quarira.transkey.logging;

import android.util.Log;

import com.quarira.transkey.Global;

public class Logger {
    public static void log(String tag, String msg) {
        if (Global.debug) {
            Log.d(tag, msg);
        }
    }
}
