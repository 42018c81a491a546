/*
 * Stand-in for the ads kit's AdsFacade: there is no ad network here, so it logs what it is asked
 * and answers every ad request with onAdFailed.
 */
package com.kp.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.client.AdCallback;

import org.json.JSONObject;

public class AdsFacade {
    private static final String TAG = "AdsFacade";
    private static final AdsFacade instance = new AdsFacade();

    public static AdsFacade getInstance() {
        return instance;
    }

    public void init(Context context, JSONObject config) {
        Log.d(TAG, "init " + config);
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    public void showAd(String scene, AdCallback callback) {
        Log.d(TAG, "showAd " + scene);
        if (callback != null) {
            callback.onAdFailed();
        }
    }
}
