package com.android.client;

/**
 * Told how a requested ad went; AdsLifecycle.showAd answers onAdFailed when no ad can be shown.
 */
public interface AdCallback {
    void onAdFailed();
}
