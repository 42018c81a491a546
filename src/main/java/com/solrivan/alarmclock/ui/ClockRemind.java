/*
 * Lets the user pick the alarm's remindMinutes from five fixed options: 3, 5, 10, 20 or 30.
 * onCreate loads an AlarmClockLab and marks the row that matches its current value. Every row tap
 * then stores the new value and closes the screen.
 */
package com.solrivan.alarmclock.ui;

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

public class ClockRemind extends ClockSliding implements View.OnClickListener {

    private RelativeLayout    threeLayout, fiveLayout, tenLayout, twentyLayout, halfLayout;
    private TextView          threeText, fiveText, tenText, twentyText, halfText;
    private ImageView         threeImage, fiveImage, tenImage, twentyImage, halfImage;

    /**
     * Obtained from AlarmClockBuilder.buildLab(0); the same object is read in onCreate and written
     * in onClick.
     */
    private AlarmClockLab alarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);

        alarm = new AlarmClockBuilder().buildLab(0);

        threeLayout = (RelativeLayout) findViewById(R.id.remind_three_whole);
        fiveLayout = (RelativeLayout) findViewById(R.id.remind_five_whole);
        tenLayout = (RelativeLayout) findViewById(R.id.remind_ten_whole);
        twentyLayout = (RelativeLayout) findViewById(R.id.remind_twenty_whole);
        halfLayout = (RelativeLayout) findViewById(R.id.remind_half_whole);

        threeText = (TextView) findViewById(R.id.remind_three_text);
        fiveText = (TextView) findViewById(R.id.remind_five_text);
        tenText = (TextView) findViewById(R.id.remind_ten_text);
        twentyText = (TextView) findViewById(R.id.remind_twenty_text);
        halfText = (TextView) findViewById(R.id.remind_half_text);

        threeImage = (ImageView) findViewById(R.id.remind_three_image);
        fiveImage = (ImageView) findViewById(R.id.remind_five_image);
        tenImage = (ImageView) findViewById(R.id.remind_ten_image);
        twentyImage = (ImageView) findViewById(R.id.remind_twenty_image);
        halfImage = (ImageView) findViewById(R.id.remind_half_image);

        threeLayout.setOnClickListener(this);
        fiveLayout.setOnClickListener(this);
        tenLayout.setOnClickListener(this);
        twentyLayout.setOnClickListener(this);
        halfLayout.setOnClickListener(this);

        // Only the five known values mark a row. For example, 10 colours the ten-minute text with
        // A5 and shows its image, while any other value leaves every row unmarked. Rows start
        // unmarked because only the matching row is changed here.
        int remindTime = alarm.remindMinutes;

        if(remindTime==3){
            threeText.setTextColor(ContextCompat.getColor(this, R.color.A5));
            threeImage.setVisibility(View.VISIBLE);
        }else if(remindTime==5){
            fiveText.setTextColor(ContextCompat.getColor(this, R.color.A5));
            fiveImage.setVisibility(View.VISIBLE);
        }else if(remindTime==10){
            tenText.setTextColor(ContextCompat.getColor(this, R.color.A5));
            tenImage.setVisibility(View.VISIBLE);
        }else if(remindTime==20){
            twentyText.setTextColor(ContextCompat.getColor(this, R.color.A5));
            twentyImage.setVisibility(View.VISIBLE);
        }else if(remindTime==30){
            halfText.setTextColor(ContextCompat.getColor(this, R.color.A5));
            halfImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The minutes stored for each row must equal the value onCreate tests for that row, or the
        // chosen row would not be marked next time. Rows are not re-marked after a tap because the
        // screen closes at once.
        switch (view.getId()) {
            case R.id.remind_three_whole:
                alarm.setRemindMinutes(3);
                AdsLifecycle.logEvent("三分钟后提醒", "点击次数", "", 1);
                break;
            case R.id.remind_five_whole:
                alarm.setRemindMinutes(5);
                AdsLifecycle.logEvent("五分钟后提醒", "点击次数", "", 1);
                break;
            case R.id.remind_ten_whole:
                alarm.setRemindMinutes(10);
                AdsLifecycle.logEvent("十分钟后提醒", "点击次数", "", 1);
                break;
            case R.id.remind_twenty_whole:
                alarm.setRemindMinutes(20);
                AdsLifecycle.logEvent("二十分钟后提醒", "点击次数", "", 1);
                break;
            case R.id.remind_half_whole:
                alarm.setRemindMinutes(30);
                AdsLifecycle.logEvent("三十分钟后提醒", "点击次数", "", 1);
                break;
        }
        // Runs for every click, including ids the switch does not match. No result is set, so the
        // caller gets the default cancelled result, and the new value is passed on only through
        // alarm.
        finish();
    }

}
