/*
 * Stand-in for the ads kit's Storage, which is not served: keeps the application context for
 * Preferences and logs what it is asked.
 */
package com.android.util;

import android.app.Activity;
import android.content.Context;

public class Storage {
    static Context context;

    public static void init(Context context, String folder, String name) {
        Storage.context = context.getApplicationContext();
    }

    public static void setMode(int mode) {
        Logger.log("Storage mode " + mode);
    }

    public static void setActivity(Activity activity) {
        Logger.log("Storage activity " + activity.getClass().getSimpleName());
    }

    public static void flush() {
        Logger.log("Storage flush");
    }
}
