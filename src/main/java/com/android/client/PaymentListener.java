package com.android.client;

/**
 * Set on AdsLifecycle.Options and handed on to the payment service's init.
 */
public interface PaymentListener {
}
