/*
 * Lets the user choose how an alarm repeats: once, weekdays, every day or weekends. The choice is
 * saved into an AlarmClockLab as a label plus seven day flags, and the caller gets
 * RESULT_FIRST_USER with a "result" extra that identifies it. The saved label is the row's
 * visible text, and onCreate finds the current choice by comparing that label with each row's
 * text, so the two must stay identical.
 */
package com.solrivan.alarmclock.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.client.AdsLifecycle;
import com.toolsahead.alarmclock.R;
import com.solrivan.alarmclock.AlarmClockBuilder;
import com.solrivan.alarmclock.AlarmClockLab;

public class ClockRepeatActivity extends ClockSliding implements View.OnClickListener {
    private RelativeLayout      onceLayout, weekdayLayout, everydayLayout, weekendLayout;
    private TextView            onceText, weekdayText, everydayText, weekendText, fallbackText;
    private ImageView           onceImage, weekdayImage, everydayImage, weekendImage, fallbackImage;
    private AlarmClockLab alarm;

    /**
     * Takes no alarm argument; the alarm being edited comes from AlarmClockBuilder.buildLab(0) in
     * onCreate, not from the intent.
     */
    public static Intent createIntent(Context c) {

        return new Intent(c, ClockRepeatActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat);

        alarm = new AlarmClockBuilder().buildLab(0);

        onceLayout = (RelativeLayout) findViewById(R.id.id_repeat_once_whole);
        weekdayLayout = (RelativeLayout) findViewById(R.id.id_repeat_weekday_whole);
        everydayLayout = (RelativeLayout) findViewById(R.id.id_repeat_everyday_whole);
        weekendLayout = (RelativeLayout) findViewById(R.id.id_repeat_weekend_whole);

        onceText = (TextView) findViewById(R.id.id_repeat_once_text);
        weekdayText = (TextView) findViewById(R.id.id_repeat_weekday_text);
        everydayText = (TextView) findViewById(R.id.id_repeat_everyday_text);
        weekendText = (TextView) findViewById(R.id.id_repeat_weekend_text);

        onceImage = (ImageView) findViewById(R.id.id_repeat_once_icon);
        weekdayImage = (ImageView) findViewById(R.id.id_repeat_weekday_icon);
        everydayImage = (ImageView) findViewById(R.id.id_repeat_everyday_icon);
        weekendImage = (ImageView) findViewById(R.id.id_repeat_weekend_icon);

        onceLayout.setOnClickListener(this);
        weekdayLayout.setOnClickListener(this);
        everydayLayout.setOnClickListener(this);
        weekendLayout.setOnClickListener(this);

        // Matching uses exact string equality with the displayed row text, so changing a row's
        // string would leave labels saved under the old text unmatched, with no row marked.
        String repeatLabel = alarm.label;

        if(repeatLabel.equals(onceText.getText().toString())){
            onceText.setTextColor(ContextCompat.getColor(this, R.color.A5));
            onceImage.setVisibility(View.VISIBLE);
        }else if(repeatLabel.equals(weekdayText.getText().toString() )){
            weekdayText.setTextColor(ContextCompat.getColor(this, R.color.A5));
            weekdayImage.setVisibility(View.VISIBLE);
        }else if(repeatLabel.equals(everydayText.getText().toString())){
            everydayText.setTextColor(ContextCompat.getColor(this, R.color.A5));
            everydayImage.setVisibility(View.VISIBLE);
        }else if(repeatLabel.equals(weekendText.getText().toString())){
            weekendText.setTextColor(ContextCompat.getColor(this, R.color.A5));
            weekendImage.setVisibility(View.VISIBLE);
        }else if(fallbackText != null && repeatLabel.equals(fallbackText.getText().toString())){
            fallbackText.setTextColor(ContextCompat.getColor(this, R.color.A5));
            fallbackImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        // One result intent is created per click, and the result code is RESULT_FIRST_USER
        // whichever row is tapped; the chosen row is told apart only by the "result" extra.
        Intent intent = new Intent();
        setResult(RESULT_FIRST_USER, intent);

        // Each case saves the label, then all seven day flags, then the "result" value: 4 once, 1
        // weekdays, 2 every day, 3 weekend. All seven flags are written every time, so no day from
        // an earlier pattern survives.
        switch (v.getId()) {
            case R.id.id_repeat_once_whole:
                onceText.setTextColor(ContextCompat.getColor(this, R.color.A5));
                onceImage.setVisibility(View.VISIBLE);
                alarm.setLabel(onceText.getText().toString()); // 存储标签
                // Once clears every day flag, leaving no day selected.
                alarm.setSunday(false);
                alarm.setMonday(false);
                alarm.setTuesday(false);
                alarm.setWednesday(false);
                alarm.setThursday(false);
                alarm.setFriday(false);
                alarm.setSaturday(false);
                intent.putExtra("result", 4);
                break;
            case R.id.id_repeat_weekday_whole:
                alarm.setLabel(weekdayText.getText().toString()); // 存储标签
                alarm.setSunday(false);
                // Weekdays: Monday to Friday true, Saturday and Sunday false.
                alarm.setMonday(true);
                alarm.setTuesday(true);
                alarm.setWednesday(true);
                alarm.setThursday(true);
                alarm.setFriday(true);
                alarm.setSaturday(false);
                intent.putExtra("result", 1);
                AdsLifecycle.logEvent("工作日响", "点击次数", "", 1);
                break;
            case R.id.id_repeat_everyday_whole:
                alarm.setLabel(everydayText.getText().toString()); // 存储标签
                // Every day: all seven flags true.
                alarm.setSunday(true);
                alarm.setMonday(true);
                alarm.setTuesday(true);
                alarm.setWednesday(true);
                alarm.setThursday(true);
                alarm.setFriday(true);
                alarm.setSaturday(true);
                intent.putExtra("result", 2);
                AdsLifecycle.logEvent("每天都响", "点击次数", "", 1);
                break;
            case R.id.id_repeat_weekend_whole:
                alarm.setLabel(weekendText.getText().toString()); // 存储标签
                // Weekend: only Saturday and Sunday true.
                alarm.setSunday(true);
                alarm.setMonday(false);
                alarm.setTuesday(false);
                alarm.setWednesday(false);
                alarm.setThursday(false);
                alarm.setFriday(false);
                alarm.setSaturday(true);
                intent.putExtra("result", 3);
                AdsLifecycle.logEvent("周末响", "点击次数", "", 1);
                break;
        }
        // Finishes on any click; a click on an unmatched id still returns that code, but with no
        // "result" extra.
        finish();
    }
}
