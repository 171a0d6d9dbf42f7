package com.garrezo.ads.util;

import android.util.Log;

/**
 * SDK log. Debug lines are written only while enabled; errors always.
 */
public class Logger {

    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
