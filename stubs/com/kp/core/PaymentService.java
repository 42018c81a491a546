/*
 * Stand-in for the billing kit's PaymentService interface. No billing service is rebuilt here and
 * nothing implements it: AdsLifecycle looks for com.kp.checkout.Payment by name and goes on without.
 */
package com.kp.core;

import android.content.Context;

import com.android.client.PaymentListener;

import org.json.JSONObject;

public interface PaymentService {
    void init(Context context, JSONObject config, PaymentListener listener);
}
