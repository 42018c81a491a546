/*
 * Runs a countdown timer screen. Two looping wheels choose hours and minutes, and start, pause,
 * continue and reset text buttons drive a TimeClockView and a TextStopWatchView together. The
 * wheel listeners write the chosen positions into hour and minute, which start reads and converts
 * to seconds. The clock view's value at pause is kept in pausedTime and handed back to both views
 * on continue. Because hour and minute are fields of the fragment, a rebuilt view puts the wheels
 * back on the last choice.
 */
package com.solrivan.alarmclock;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.toolsahead.alarmclock.R;
import com.solrivan.alarmclock.view.PickerItemAdapter;
import com.solrivan.alarmclock.view.TextStopWatchView;
import com.solrivan.alarmclock.view.TimeClockView;
import com.tooltem.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class TimerFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout pickerLayout;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    /**
     * Equals the minute wheel position, which is also its value, 0 to 59.
     */
    private int minute;
    /**
     * Equals the hour wheel position, which is also its value, 0 to 23.
     */
    private int hour;
    private AlarmClockLab alarmLab;
    private TextView startText;
    private TextView pauseText;
    private TextView resetText;
    private TextView continueText;
    private RelativeLayout pickerWhole;
    private TimeClockView clockView;
    /**
     * Value returned by clockView.pause(); continue passes it to both timer views.
     */
    private long pausedTime;
    private TextStopWatchView textWatch;

    public static TimerFragment newInstance() {
        return new TimerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pausedTime = 0;
        alarmLab = new AlarmClockBuilder().buildLab(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_time, container, false);
        startText = (TextView) fragment.findViewById(R.id.time_start);
        pauseText = (TextView) fragment.findViewById(R.id.time_pause);
        resetText = (TextView) fragment.findViewById(R.id.time_reset);
        continueText = (TextView) fragment.findViewById(R.id.time_continue);
        pickerWhole = (RelativeLayout) fragment.findViewById(R.id.add_picker_whole_two);
        textWatch = (TextStopWatchView) fragment.findViewById(R.id.stop_watch_bottom_text_watch);
        clockView = (TimeClockView) fragment.findViewById(R.id.time_clock_view);
        initPicker(fragment, inflater);
        // Only the start button and the picker are shown until a countdown begins.
        textWatch.setVisibility(View.GONE);
        resetText.setVisibility(View.GONE);
        pauseText.setVisibility(View.GONE);
        continueText.setVisibility(View.GONE);
        startText.setOnClickListener(this);
        pauseText.setOnClickListener(this);
        resetText.setOnClickListener(this);
        continueText.setOnClickListener(this);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_start:
                // Total seconds: 1 hour 30 minutes gives 90 minutes, then 5400 seconds.
                int time = hour * 60 + minute;
                time *= 60;
                pickerWhole.setVisibility(View.GONE);
                textWatch.setVisibility(View.VISIBLE);
                startText.setVisibility(View.GONE);
                pauseText.setVisibility(View.VISIBLE);
                // With both wheels at zero the buttons still switch to the running layout, but
                // neither timer view is started.
                if (time > 0) {
                    textWatch.start(hour, minute);
                    clockView.startTimer(time);
                }
                break;
            case R.id.time_pause:
                textWatch.pause();
                // The text view is paused first; the resume point comes from the clock view alone.
                pausedTime = clockView.pause();
                startText.setVisibility(View.GONE);
                pauseText.setVisibility(View.GONE);
                resetText.setVisibility(View.VISIBLE);
                continueText.setVisibility(View.VISIBLE);
                break;
            case R.id.time_continue:
                continueText.setVisibility(View.GONE);
                pauseText.setVisibility(View.VISIBLE);
                resetText.setVisibility(View.GONE);
                textWatch.resume(pausedTime);
                clockView.resume(pausedTime);
                break;
            case R.id.time_reset:
                // Clears both timers, then restores the start button and picker. The wheels keep
                // their last choice, so start can reuse it.
                clockView.reset();
                textWatch.reset();
                startText.setVisibility(View.VISIBLE);
                pauseText.setVisibility(View.VISIBLE);
                resetText.setVisibility(View.GONE);
                continueText.setVisibility(View.GONE);
                pauseText.setVisibility(View.GONE);
                pickerWhole.setVisibility(View.VISIBLE);
                textWatch.setVisibility(View.GONE);
                break;
        }
    }

    private void initPicker(View fragment, LayoutInflater inflater) {
        pickerLayout = (RelativeLayout) fragment.findViewById(R.id.add_picker_whole_two);
        // Inflating with a parent attaches the picker to it and returns the parent, so the lookups
        // in setupWheels search the whole picker layout.
        View timePickerView = inflater.inflate(R.layout.time_fragment_time_picker, pickerLayout);
        setupWheels(2, timePickerView);
    }

    private void setupWheels(int alarmId, View fragment) {
        Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf");
        hourWheel = (WheelView) fragment.findViewById(R.id.hour_view);
        minuteWheel = (WheelView) fragment.findViewById(R.id.minute_view);

        // One style object is shared by both wheels: white text, dimmed unselected rows, and a
        // larger selected row.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = ContextCompat.getColor(getContext(), R.color.white);
        style.textAlpha = 0.5f;
        style.textColor = ContextCompat.getColor(getContext(), R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            style.textSize = 40;
            style.selectedTextSize = 60;
        } else {
            style.textSize = 40;
            style.selectedTextSize = 60;
        }
        hourWheel.setWheelSize(3);
        minuteWheel.setWheelSize(3);
        hourWheel.setStyle(style);
        minuteWheel.setStyle(style);
        // Both lists start at "00" and count up by one, so a wheel position equals the number it
        // shows.
        hourWheel.setWheelData(buildHours(99));
        minuteWheel.setWheelData(buildMinutes());
        // Looping lets the wheels wrap from the last value back to "00".
        hourWheel.setLoop(true);
        minuteWheel.setLoop(true);
        hourWheel.setWheelAdapter(new PickerItemAdapter(getContext(), 1));
        minuteWheel.setWheelAdapter(new PickerItemAdapter(getContext(), 1));
        // Prefill the place holders with last value
        minuteWheel.setListViewSelection(minute);
        minuteWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item) {
                // The position is stored directly as the minute count, relying on the list order
                // from buildMinutes.
                minute = position;
            }
        });
        hourWheel.setListViewSelection(hour);
        hourWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item) {
                hour = position;
            }
        });

    }

    /**
     * Returns 24 labels, "00" to "23", padded to two digits so they line up with the minute wheel.
     */
    private List<String> buildHours(int max) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add((i < 10 ? "0" : "") + i);
        }
        return list;
    }

    /**
     * Returns 60 labels, "00" to "59", in position order.
     */
    private List<String> buildMinutes() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            list.add((i < 10 ? "0" : "") + i);
        }
        return list;
    }
}
