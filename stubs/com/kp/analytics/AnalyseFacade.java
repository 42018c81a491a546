/*
 * Stand-in for the ads kit's analytics: no analytics service here, so each event is written to
 * logcat under "AnalyseFacade".
 */
package com.kp.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

public class AnalyseFacade {
    private static final String TAG = "AnalyseFacade";
    private static final AnalyseFacade instance = new AnalyseFacade();

    public static AnalyseFacade getInstance() {
        return instance;
    }

    public void init(Context context, JSONArray services) {
        Log.d(TAG, "init " + services);
    }

    public void trackEvent(String event) {
        Log.d(TAG, "trackEvent " + event);
    }

    public void logEvent(String category, String action, String label, int value) {
        Log.d(TAG, "logEvent " + category + " " + action + " " + label + " " + value);
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }
}
