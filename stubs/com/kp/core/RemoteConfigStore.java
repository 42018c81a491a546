/*
 * Stand-in for the ads kit's RemoteConfigStore, which is not served: logs the remote config it is
 * given.
 */
package com.kp.core;

import android.util.Log;

import org.json.JSONObject;

public class RemoteConfigStore {
    private static final RemoteConfigStore instance = new RemoteConfigStore();

    public static RemoteConfigStore getInstance() {
        return instance;
    }

    public void update(JSONObject config) {
        Log.d("RemoteConfigStore", "update " + config);
    }
}
