package com.android.client;

/**
 * Set on AdsLifecycle.Options; init calls onInit and then onReady.
 */
public interface InitCallbacks {
    void onInit(String data);

    void onReady();
}
