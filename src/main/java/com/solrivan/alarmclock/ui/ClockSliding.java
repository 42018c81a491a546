/*
 * Constructs a SlidingLayoutw with this activity and keeps no reference to it; onCreate sets no
 * content view of its own.
 */
package com.solrivan.alarmclock.ui;

import android.os.Bundle;

import com.solrivan.alarmclock.SlidingLayoutw;
import com.zhy.autolayout.AutoLayoutActivity;

public class ClockSliding extends AutoLayoutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SlidingLayoutw(this);
    }
}
