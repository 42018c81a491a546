/*
 * Shows a full-screen loading layout for 1500 ms, then opens ClockMainActivity and finishes itself
 * so that Back from the main screen does not return here. Each lifecycle callback also makes one
 * call into AdsLifecycle.
 */
package com.solrivan.alarmclock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.android.client.AdsLifecycle;
import com.toolsahead.alarmclock.R;

public class ClockLoading extends Activity {
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsLifecycle.init(this);
        setContentView(R.layout.activity_loading);
        // Created on the UI thread, so the delayed launch also runs on that thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(ClockLoading.this, ClockMainActivity.class);
                startActivity(intent);
                ClockLoading.this.finish();
            }
        }, 1500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsLifecycle.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsLifecycle.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdsLifecycle.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdsLifecycle.onStop();
    }

    @Override
    public void onBackPressed() {
        // Drops the pending launch so the main screen is not opened after the user has already
        // left this one.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }
}
