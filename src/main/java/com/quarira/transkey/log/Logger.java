/*
 * Sends debug and info messages to Android Log only while Global.debug is true; otherwise both
 * calls do nothing.
 */
package com.quarira.transkey.log;

import android.util.Log;

import com.quarira.transkey.Global;

public class Logger {
    public static void log(String tag, String msg) {
        if (Global.debug) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (Global.debug) {
            Log.i(tag, msg);
        }
    }
}
