package com.lorsavel.taxi.util.string;

import android.util.Log;

/**
 * Log wrappers, so the whole app logs through one place.
 */
public class LogUtil {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
