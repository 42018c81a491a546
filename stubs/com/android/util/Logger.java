/*
 * Stand-in for the ads kit's Logger, which is not served: writes to logcat under "AdsKit".
 */
package com.android.util;

import android.content.Context;
import android.util.Log;

public class Logger {
    private static boolean debug;

    public static void init(Context context, boolean debug) {
        Logger.debug = debug;
    }

    public static void log(String message) {
        if (debug) {
            Log.d("AdsKit", message);
        }
    }
}
