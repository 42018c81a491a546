/*
 * Stand-in for the ads kit's resume hook, which is not served: logs the resume.
 */
package com.kp.lifecycle;

import android.content.Context;
import android.util.Log;

public class ResumeHook {
    public static void onResume(Context context) {
        Log.d("ResumeHook", "onResume");
    }
}
