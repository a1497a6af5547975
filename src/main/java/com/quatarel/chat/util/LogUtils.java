/*
 * Writes debug messages to Android's log, under a given tag or "chat".
 */
package com.quatarel.chat.util;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d("chat", msg);
    }
}
