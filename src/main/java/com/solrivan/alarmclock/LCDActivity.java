/*
 * Shows the current time full screen, either as a digital text clock kept current by the system's
 * minute tick or as the analog clock view.
 */
package com.solrivan.alarmclock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.toolsahead.alarmclock.R;

/**
 * The current time full screen: mode 1 the digital clock, mode 2 the analog one.
 */
public class LCDActivity extends Activity {
    private TextView electronClock;
    /**
     * Registered only between onResume and onPause, so the text is not updated while the activity
     * is hidden.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showTime();
        }
    };

    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, LCDActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lcd);
        // A missing extra counts as 1; any other value hides the text and shows the analog view.
        boolean electron = getIntent().getIntExtra("mode", 1) == 1;
        electronClock = (TextView) findViewById(R.id.lcd_electron_clock);
        electronClock.setVisibility(electron ? View.VISIBLE : View.GONE);
        findViewById(R.id.lcd_simulate_clock).setVisibility(electron ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the digital clock is set now and again on each minute tick
        showTime();
        registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(timeTickReceiver);
    }

    private void showTime() {
        // "hh" is the 12-hour hour with no AM/PM marker, so 14:05 shows as 02:05.
        electronClock.setText(DateFormat.format("hh:mm", System.currentTimeMillis()));
    }
}
