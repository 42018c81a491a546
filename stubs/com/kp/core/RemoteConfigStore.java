/*
 * Stand-in for the ads kit's RemoteConfigStore: keeps the last remote config it is given.
 */
package com.kp.core;

import org.json.JSONObject;

public class RemoteConfigStore {
    private static final RemoteConfigStore instance = new RemoteConfigStore();
    private JSONObject config = new JSONObject();

    public static RemoteConfigStore getInstance() {
        return instance;
    }

    public void update(JSONObject config) {
        this.config = config;
    }
}
