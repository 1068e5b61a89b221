/*
 * Static helpers that pass a tag and message to Android's Log at info and error level.
 */
package com.beltara.mdp.util;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
