package com.solrivan.alarmclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.toolsahead.alarmclock.R;

/**
 * The current time full screen: mode 1 the digital clock, mode 2 the analog one.
 */
public class LCDActivity extends Activity {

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
        boolean electron = getIntent().getIntExtra("mode", 1) == 1;
        findViewById(R.id.lcd_electron_clock).setVisibility(electron ? View.VISIBLE : View.GONE);
        findViewById(R.id.lcd_simulate_clock).setVisibility(electron ? View.GONE : View.VISIBLE);
    }
}
