/*
 * Stand-in for the ads kit's Preferences, which is not served: values kept in the SharedPreferences
 * "ads_kit" of the context that Storage.init was given, so they last across launches.
 */
package com.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    private static final Preferences instance = new Preferences();

    public static Preferences getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return Storage.context.getSharedPreferences("ads_kit", Context.MODE_PRIVATE);
    }

    /**
     * The stored string, "" when none.
     */
    public String getString(String key, boolean decode, boolean global) {
        return preferences().getString(key, "");
    }

    public long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
