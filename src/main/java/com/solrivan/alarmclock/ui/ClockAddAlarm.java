/*
 * Runs a screen that creates a new alarm or edits an existing one. It fills a working draft,
 * alarmDraft, from one of two sources: the current time and fixed defaults, or a Parcelable
 * AlarmClock passed in the intent. The user's edits go into that draft, and on finish it is
 * written through AlarmDao and handed to AlarmScheduler when enabled. The mode integer from
 * createIntent chooses every branch: 1 builds a fresh alarm and 2 edits one. Each control changes
 * the draft and redraws its own view, the time dialog's wheels write hour and minute, and the
 * repeat screen returns a preset code to onActivityResult. In edit mode the weekday flags are
 * toggled on alarmClock and copied into the draft at the start of every click, so the finish click
 * saves the days last chosen.
 */
package com.solrivan.alarmclock.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.client.AdsLifecycle;
import com.toolsahead.alarmclock.R;
import com.solrivan.alarmclock.AlarmClock;
import com.solrivan.alarmclock.AlarmClockBuilder;
import com.solrivan.alarmclock.AlarmClockLab;
import com.solrivan.alarmclock.RingPickerDialog;
import com.solrivan.alarmclock.db.AlarmDao;
import com.solrivan.alarmclock.schedule.AlarmScheduler;
import com.solrivan.alarmclock.view.PickerItemAdapter;
import com.tooltem.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity for the add/edit form and its own click listener for the form rows, day icons, time
 * row, back and finish; the vibrate switch and the volume bar have separate listeners.
 */
public class ClockAddAlarm extends ClockSliding implements View.OnClickListener {

    /**
     * Working copy that every control writes to and that saveAlarm persists; onCreate builds it in
     * every mode, so it is non-null from then on.
     */
    private AlarmClockLab alarmDraft;
    /**
     * Assigned only in edit mode (type 2) from the intent extra and left null for a new alarm;
     * each read of it sits behind an alarmType == 2 check.
     */
    private AlarmClock alarmClock;
    /**
     * Reassigned each time the time dialog opens, so they always point at the views of the latest
     * dialog.
     */
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * [hour, minute] read at creation for a new alarm; never set in edit mode.
     */
    private int[] currentTime;
    /**
     * Header texts for the alarm time; the wheel listeners rewrite both on every selection.
     */
    private TextView hourText;
    private TextView minuteText;

    private RelativeLayout timePickLayout;
    /**
     * Most recently built time dialog; each tap on the time row creates a new one.
     */
    private AlertDialog timeDialog;

    /**
     * Weekday icons, going by the flag each toggles: day1 to day6 are Monday to Saturday and day7
     * is Sunday.
     */
    private ImageView day1Icon;
    private ImageView day2Icon;
    private ImageView day3Icon;
    private ImageView day4Icon;
    private ImageView day5Icon;
    private ImageView day6Icon;
    private ImageView day7Icon;

    // 1 = new alarm, 2 = edit an existing alarm
    private int alarmType;

    /**
     * Set once in onCreate from the starting hour: 1 for hours 0 to 11, 2 for 12 to 23, so 09:00
     * gives 1 and 15:40 gives 2.
     */
    private int amPmState;

    private ImageView repeatButton;
    private RelativeLayout ringLayout;
    private TextView ringText;
    private AppCompatSeekBar volumeBar;
    private ImageView vibrateSwitch;
    private RelativeLayout remindLayout;
    private TextView remindText;

    private ImageView backButton;
    private ImageView finishButton;

    /**
     * Builds the launch intent. Type 1 opens a blank alarm and ignores alarmClock; type 2 edits
     * alarmClock, which must be non-null because onCreate reads its fields. Any other type leaves
     * the draft as buildLab(0) made it.
     */
    public static Intent createIntent(Context context, int type, AlarmClock alarmClock) {
        Intent intent = new Intent(context, ClockAddAlarm.class);
        intent.putExtra("type", type);
        intent.putExtra("alarm_clock", alarmClock);
        return intent;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_alarm);
        Intent intent = getIntent();
        // A missing extra reads as 0, which matches neither branch below.
        this.alarmType = intent.getIntExtra("type", 0);
        // In edit mode this draft is replaced by a second buildLab(0) before the stored fields are
        // copied in.
        this.alarmDraft = (new AlarmClockBuilder()).buildLab(0);
        this.day7Icon = this.findViewById(R.id.day_7);
        this.day1Icon = this.findViewById(R.id.day_1);
        this.day2Icon = this.findViewById(R.id.day_2);
        this.day3Icon = this.findViewById(R.id.day_3);
        this.day4Icon = this.findViewById(R.id.day_4);
        this.day5Icon = this.findViewById(R.id.day_5);
        this.day6Icon = this.findViewById(R.id.day_6);
        hourText = this.findViewById(R.id.alarm_list_hour);
        minuteText = this.findViewById(R.id.alarm_list_time);
        // Tapping this area opens the time dialog through onClick.
        timePickLayout = this.findViewById(R.id.time_pick);
        // New alarm: enabled, set to the current time, no repeat days, a fixed ringtone, volume 7
        // (the slider's top step), no vibration and a 3-minute reminder. The day icons keep the
        // images the layout declares.
        if (this.alarmType == 1) {
            this.currentTime = this.currentTimeParts();
            this.alarmDraft.setEnabled(true);
            this.alarmDraft.setHour(currentTime[0]);
            this.alarmDraft.setMinute(currentTime[1]);
            this.alarmDraft.setLabel("Week day");
            this.alarmDraft.setSunday(false);
            this.alarmDraft.setMonday(false);
            this.alarmDraft.setTuesday(false);
            this.alarmDraft.setWednesday(false);
            this.alarmDraft.setThursday(false);
            this.alarmDraft.setFriday(false);
            this.alarmDraft.setSaturday(false);
            this.alarmDraft.setSnoozeCount(0);
            this.alarmDraft.setRingtone("Sweet morning");
            this.alarmDraft.setVolume(7);
            this.alarmDraft.setVibrate(false);
            this.alarmDraft.setRemindMinutes(3);
        } else if (this.alarmType == 2) {
            // Copies every stored field, including id and trigger time, so the update in saveAlarm
            // addresses the same record. Each day flag also sets its icon: the lit drawable when
            // set, the "2" variant when clear.
            alarmClock = intent.getParcelableExtra("alarm_clock");
            alarmDraft = new AlarmClockBuilder().buildLab(0);
            alarmDraft.setId(alarmClock.id);
            alarmDraft.setTriggerTime(alarmClock.triggerTime);
            alarmDraft.setEnabled(alarmClock.enabled);
            alarmDraft.setHour(alarmClock.hour);
            alarmDraft.setMinute(alarmClock.minute);
            alarmDraft.setLabel(alarmClock.label);
            alarmDraft.setSnoozeCount(alarmClock.snoozeCount);
            alarmDraft.setRingtone(alarmClock.ringtone);
            alarmDraft.setVolume(alarmClock.volume);
            alarmDraft.setVibrate(alarmClock.vibrate);
            alarmDraft.setRemindMinutes(alarmClock.remindMinutes);
            alarmDraft.setMonday(alarmClock.monday);
            day1Icon.setImageResource(alarmClock.monday ? R.drawable.m : R.drawable.m2);
            alarmDraft.setTuesday(alarmClock.tuesday);
            day2Icon.setImageResource(alarmClock.tuesday ? R.drawable.t : R.drawable.t2);
            alarmDraft.setWednesday(alarmClock.wednesday);
            day3Icon.setImageResource(alarmClock.wednesday ? R.drawable.w : R.drawable.w2);
            alarmDraft.setThursday(alarmClock.thursday);
            day4Icon.setImageResource(alarmClock.thursday ? R.drawable.t : R.drawable.t2);
            alarmDraft.setFriday(alarmClock.friday);
            day5Icon.setImageResource(alarmClock.friday ? R.drawable.f : R.drawable.f2);
            alarmDraft.setSaturday(alarmClock.saturday);
            day6Icon.setImageResource(alarmClock.saturday ? R.drawable.s : R.drawable.s2);
            alarmDraft.setSunday(alarmClock.sunday);
            day7Icon.setImageResource(alarmClock.sunday ? R.drawable.s : R.drawable.s2);
        }

        // Pads to two digits, so hour 7 becomes "07" and 23 stays "23"; the wheel listeners repeat
        // the same padding.
        String hour = alarmDraft.hour >= 10 ? alarmDraft.hour + "" : "0" + alarmDraft.hour;
        String minute = alarmDraft.minute >= 10 ? alarmDraft.minute + "" : "0" + alarmDraft.minute;
        hourText.setText(hour);
        minuteText.setText(minute);
        this.amPmState = alarmDraft.hour < 12 ? 1 : 2;

        this.repeatButton = this.findViewById(R.id.id_add_repeat_whole);
        this.ringLayout = this.findViewById(R.id.id_add_ring_whole);
        this.ringText = this.findViewById(R.id.id_add_ring_content);
        this.volumeBar = this.findViewById(R.id.add_volume_bar);
        this.vibrateSwitch = this.findViewById(R.id.add_vibrate_switch);
        this.remindLayout = this.findViewById(R.id.add_remind_whole);
        this.remindText = this.findViewById(R.id.id_add_remind_content);

        this.backButton = this.findViewById(R.id.back);
        this.finishButton = this.findViewById(R.id.finish);

        // Initial labels come from the draft; onResume writes the ring and remind texts again
        // before the screen is shown.
        this.ringText.setText(alarmDraft.ringtone);
        this.vibrateSwitch.setImageResource(alarmDraft.vibrate ? R.drawable.switch_on : R.drawable.switch_off);

        // All of these route to onClick below; vibrateSwitch and volumeBar are wired separately,
        // so the edit-mode weekday copy there never runs for them.
        this.repeatButton.setOnClickListener(this);
        this.ringLayout.setOnClickListener(this);
        this.remindLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.day1Icon.setOnClickListener(this);
        this.day2Icon.setOnClickListener(this);
        this.day3Icon.setOnClickListener(this);
        this.day4Icon.setOnClickListener(this);
        this.day5Icon.setOnClickListener(this);
        this.day6Icon.setOnClickListener(this);
        this.day7Icon.setOnClickListener(this);
        this.timePickLayout.setOnClickListener(this);
        this.finishButton.setOnClickListener(this);

        // Volume runs from 0 to 7, so the new-alarm default of 7 is full scale.
        this.volumeBar.setMax(7);
        this.volumeBar.setProgress(alarmDraft.volume);
        this.volumeBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The draft takes the value only when the drag ends; onProgressChanged is
                        // empty, so intermediate positions and programmatic changes are not
                        // stored.
                        alarmDraft.volume = seekBar.getProgress();
                    }
                });
        this.vibrateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the draft flag and swaps the image to match; this listener behaves the
                // same in both modes.
                if (alarmDraft.vibrate) {
                    alarmDraft.vibrate = false;
                    vibrateSwitch.setImageResource(R.drawable.switch_off);
                } else {
                    alarmDraft.vibrate = true;
                    vibrateSwitch.setImageResource(R.drawable.switch_on);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads both labels from the draft whenever the screen returns to the foreground, for
        // example after the ClockRemind screen started from onClick; remindLabel turns the minute
        // count into text.
        ringText.setText(this.alarmDraft.ringtone);
        remindText.setText(this.remindLabel(this.alarmDraft.remindMinutes));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A dialog such as the ring picker holds window focus while it is open, so the ringtone
        // label is reread when focus returns to this window.
        if (hasFocus) {
            this.ringText.setText(this.alarmDraft.ringtone);
        }
    }

    @Override
    public void onClick(View v) {
        // Edit mode keeps the weekday flags on alarmClock. Copying all seven into the draft before
        // any branch runs means a finish click saves the flags last toggled here or set by a
        // repeat preset, which in this mode writes only to alarmClock.
        if (this.alarmType == 2) {
            alarmDraft.setMonday(alarmClock.monday);
            alarmDraft.setTuesday(alarmClock.tuesday);
            alarmDraft.setWednesday(alarmClock.wednesday);
            alarmDraft.setThursday(alarmClock.thursday);
            alarmDraft.setFriday(alarmClock.friday);
            alarmDraft.setSaturday(alarmClock.saturday);
            alarmDraft.setSunday(alarmClock.sunday);

            switch (v.getId()) {
                case R.id.back:
                    this.finish();
                    break;
                case R.id.finish:
                    // Runs after the copy above, so the draft already holds alarmClock's days when
                    // it is saved.
                    this.saveAlarm();
                    break;
                case R.id.time_pick:
                    RelativeLayout setTime = this.findViewById(R.id.set_time);
                    // Inflating with a root attaches the picker to set_time and returns that root,
                    // so setupTimeWheels finds the wheels by searching inside it.
                    View view = LayoutInflater.from(this).inflate(R.layout.new_time_picker_layout_12, setTime);
                    // With style 2, the hour wheel's start is set with setSelection rather than
                    // setListViewSelection.
                    this.setupTimeWheels(2, view);
                    this.timeDialog = new AlertDialog.Builder(this, R.style.add_dialog).create();
                    this.timeDialog.setCanceledOnTouchOutside(true);
                    // show() comes before the sizing and content calls, so the window attributes
                    // and the content view apply to the dialog already on screen.
                    this.timeDialog.show();
                    //窗口的宽度
                    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                    //窗口高度
                    int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
                    WindowManager.LayoutParams params = this.timeDialog.getWindow().getAttributes();
                    // The dialog takes half the screen height and 80% of its width; on a 1080x1920
                    // display that is 960 high by 864 wide, with the casts dropping any fraction.
                    params.height = (int) (screenHeight * 0.5);
                    params.width = (int) (screenWidth * 0.8);
                    this.timeDialog.getWindow().setAttributes(params);
                    this.timeDialog.setContentView(view);
                    break;
                case R.id.day_7:
                    // Flips the flag on alarmClock, mirrors it into the draft and redraws the icon
                    // from the new value; Sunday uses the same s drawables as Saturday.
                    alarmClock.sunday = !alarmClock.sunday;
                    alarmDraft.setSunday(alarmClock.sunday);
                    day7Icon.setImageResource(alarmDraft.sunday ? R.drawable.s : R.drawable.s2);
                    break;
                case R.id.day_1:
                    alarmClock.monday = !alarmClock.monday;
                    alarmDraft.setMonday(alarmClock.monday);
                    day1Icon.setImageResource(alarmClock.monday ? R.drawable.m : R.drawable.m2);
                    break;
                case R.id.day_2:
                    alarmClock.tuesday = !alarmClock.tuesday;
                    alarmDraft.setTuesday(alarmClock.tuesday);
                    day2Icon.setImageResource(alarmClock.tuesday ? R.drawable.t : R.drawable.t2);
                    break;
                case R.id.day_3:
                    alarmClock.wednesday = !alarmClock.wednesday;
                    alarmDraft.setWednesday(alarmClock.wednesday);
                    day3Icon.setImageResource(alarmClock.wednesday ? R.drawable.w : R.drawable.w2);
                    break;
                case R.id.day_4:
                    alarmClock.thursday = !alarmClock.thursday;
                    alarmDraft.setThursday(alarmClock.thursday);
                    day4Icon.setImageResource(alarmClock.thursday ? R.drawable.t : R.drawable.t2);
                    break;
                case R.id.day_5:
                    alarmClock.friday = !alarmClock.friday;
                    alarmDraft.setFriday(alarmClock.friday);
                    day5Icon.setImageResource(alarmClock.friday ? R.drawable.f : R.drawable.f2);
                    break;
                case R.id.day_6:
                    alarmClock.saturday = !alarmClock.saturday;
                    alarmDraft.setSaturday(alarmClock.saturday);
                    day6Icon.setImageResource(alarmClock.saturday ? R.drawable.s : R.drawable.s2);
                    break;
                case R.id.id_add_repeat_whole:
                    Intent intent = ClockRepeatActivity.createIntent(this);
                    // Request code 1; onActivityResult reads only the result code and the "result"
                    // extra, never this code.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.id_add_ring_whole:
                    RingPickerDialog dialog = new RingPickerDialog();
                    // Shown under the tag "ring"; the ring label is reread from the draft when
                    // this window regains focus after the dialog closes.
                    dialog.show(getSupportFragmentManager(), "ring");
                    // Logs a click count through AdsLifecycle.
                    AdsLifecycle.logEvent("选择铃声", "点击次数", "", 1);
                    break;
                case R.id.add_remind_whole:
                    // Started without asking for a result; onResume refreshes the remind label
                    // from the draft when this screen returns.
                    startActivity(new Intent(this, ClockRemind.class));
                    AdsLifecycle.logEvent("选择提醒时间", "点击次数", "", 1);
                    break;
            }
        } else {
            // New-alarm mode, and any other type: the draft alone holds the weekday flags and
            // alarmClock is never touched.
            switch (v.getId()) {
                case R.id.back:
                    this.finish();
                    break;
                case R.id.finish:
                    this.saveAlarm();
                    break;
                case R.id.time_pick:
                    // Same dialog setup and 80% by 50% sizing as the edit branch.
                    RelativeLayout setTime = this.findViewById(R.id.set_time);
                    View view = LayoutInflater.from(this).inflate(R.layout.new_time_picker_layout_12, setTime);
                    this.setupTimeWheels(2, view);
                    this.timeDialog = new AlertDialog.Builder(this, R.style.add_dialog).create();
                    this.timeDialog.setCanceledOnTouchOutside(true);
                    this.timeDialog.show();
                    //窗口的宽度
                    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                    //窗口高度
                    int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
                    WindowManager.LayoutParams params = this.timeDialog.getWindow().getAttributes();
                    params.height = (int) (screenHeight * 0.5);
                    params.width = (int) (screenWidth * 0.8);
                    this.timeDialog.getWindow().setAttributes(params);
                    this.timeDialog.setContentView(view);
                    break;
                case R.id.day_7:
                    // Flips the draft flag and redraws; the setter that follows writes back the
                    // value just assigned. Icon rule: lit drawable when set, "2" variant when
                    // clear.
                    alarmDraft.sunday = !alarmDraft.sunday;
                    alarmDraft.setSunday(alarmDraft.sunday);
                    day7Icon.setImageResource(alarmDraft.sunday ? R.drawable.s : R.drawable.s2);
                    break;
                case R.id.day_1:
                    alarmDraft.monday = !alarmDraft.monday;
                    alarmDraft.setMonday(alarmDraft.monday);
                    day1Icon.setImageResource(alarmDraft.monday ? R.drawable.m : R.drawable.m2);
                    break;
                case R.id.day_2:
                    alarmDraft.tuesday = !alarmDraft.tuesday;
                    alarmDraft.setTuesday(alarmDraft.tuesday);
                    day2Icon.setImageResource(alarmDraft.tuesday ? R.drawable.t : R.drawable.t2);
                    break;
                case R.id.day_3:
                    alarmDraft.wednesday = !alarmDraft.wednesday;
                    alarmDraft.setWednesday(alarmDraft.wednesday);
                    day3Icon.setImageResource(alarmDraft.wednesday ? R.drawable.w : R.drawable.w2);
                    break;
                case R.id.day_4:
                    alarmDraft.thursday = !alarmDraft.thursday;
                    alarmDraft.setThursday(alarmDraft.thursday);
                    day4Icon.setImageResource(alarmDraft.thursday ? R.drawable.t : R.drawable.t2);
                    break;
                case R.id.day_5:
                    alarmDraft.friday = !alarmDraft.friday;
                    alarmDraft.setFriday(alarmDraft.friday);
                    day5Icon.setImageResource(alarmDraft.friday ? R.drawable.f : R.drawable.f2);
                    break;
                case R.id.day_6:
                    alarmDraft.saturday = !alarmDraft.saturday;
                    alarmDraft.setSaturday(alarmDraft.saturday);
                    day6Icon.setImageResource(alarmDraft.saturday ? R.drawable.s : R.drawable.s2);
                    break;
                case R.id.id_add_repeat_whole:
                    // Same preset screen as in edit mode; here onActivityResult writes the chosen
                    // days straight into the draft.
                    Intent intent = ClockRepeatActivity.createIntent(this);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.id_add_ring_whole:
                    RingPickerDialog dialog = new RingPickerDialog();
                    dialog.show(getSupportFragmentManager(), "ring");
                    AdsLifecycle.logEvent("选择铃声", "点击次数", "", 1);
                    break;
                case R.id.add_remind_whole:
                    startActivity(new Intent(this, ClockRemind.class));
                    AdsLifecycle.logEvent("选择提醒时间", "点击次数", "", 1);
                    break;
            }
        }
    }

    /**
     * Persists the draft and closes with RESULT_OK. A new alarm is inserted, the first entry of
     * queryAll is read back, and that entry is scheduled if enabled. An edit updates the record by
     * the draft's copied id and schedules the draft itself if enabled. A disabled alarm is stored
     * without any schedule call.
     */
    public void saveAlarm() {
        AlarmClock clock;
        Log.e("ok", "ok");
        if (this.alarmType == 1) {
            AlarmDao.insert(this, this.alarmDraft);
            // The object scheduled below is this returned entry, not the draft, so schedule
            // receives an AlarmClock as the DAO returns it.
            clock = AlarmDao.queryAll(this).get(0);

            if (clock.enabled) {
                AlarmScheduler.schedule(getApplicationContext(), clock);
            }
        } else if (this.alarmType == 2) {
            AlarmDao.update(this, this.alarmDraft);
            if (this.alarmDraft.enabled) {
                AlarmScheduler.scheduleDraft(getApplicationContext(), this.alarmDraft);
            }
        }
        // Every path reaches this point, so the caller gets RESULT_OK whenever finish is tapped,
        // even for a type that wrote nothing.
        setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Sets up the two wheels inside view with one shared style: 40/60 text sizes, looping, and
     * items whose position equals their value. A selection therefore writes its position straight
     * into the draft's hour or minute and redraws both header texts. Style 1 sets the starting
     * hour with setListViewSelection and any other style uses setSelection; the minutes always use
     * setListViewSelection.
     */
    private void setupTimeWheels(int style, View view) {
        Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");

        this.hourWheel = view.findViewById(R.id.hour_view);
        this.minuteWheel = view.findViewById(R.id.minute_view);
        WheelView.WheelViewStyle wheelStyle = new WheelView.WheelViewStyle();
        wheelStyle.selectedTextColor = ContextCompat.getColor(this, R.color.A1);
        wheelStyle.textAlpha = 0.5f;
        wheelStyle.textColor = ContextCompat.getColor(this, R.color.A1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wheelStyle.textSize = 40;
            wheelStyle.selectedTextSize = 60;
        } else {
            wheelStyle.textSize = 40;
            wheelStyle.selectedTextSize = 60;
        }
        this.hourWheel.setWheelSize(3);
        this.minuteWheel.setWheelSize(3);
        hourWheel.setStyle(wheelStyle);
        minuteWheel.setStyle(wheelStyle);
        // 24 items, "24" followed by "01" to "23": position 0 stands for hour 0, so the
        // position-to-hour mapping in the listeners needs no offset.
        hourWheel.setWheelData(this.buildHourItems(24));
        minuteWheel.setWheelData(this.buildMinuteItems());
        hourWheel.setLoop(true);
        minuteWheel.setLoop(true);
        hourWheel.setWheelAdapter(new PickerItemAdapter(this, 1));
        minuteWheel.setWheelAdapter(new PickerItemAdapter(this, 1));
        // Starts on the draft's minute; with 60 items, minute 45 selects "45".
        minuteWheel.setListViewSelection(alarmDraft.minute);
        minuteWheel.setOnWheelItemSelectedListener(
                new WheelView.OnWheelItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, Object item) {
                        Log.e("c", "=====");
                        // For example, position 7 sets minute 7 and the header shows "07"; the
                        // hour text is redrawn too, from the current draft hour.
                        alarmDraft.minute = position;
                        String hourStr = alarmDraft.hour >= 10 ? alarmDraft.hour + "" : "0" + alarmDraft.hour;
                        String minutesStr = alarmDraft.minute >= 10 ? alarmDraft.minute + "" : "0" + alarmDraft.minute;
                        hourText.setText(hourStr);
                        minuteText.setText(minutesStr);
                    }
                }
        );
        if (style == 1) {
            hourWheel.setListViewSelection(alarmDraft.hour);
            hourWheel.setOnWheelItemSelectedListener(
                    new WheelView.OnWheelItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position, Object item) {
                            // Position 0 is the "24" item and sets hour 0; position 13 sets hour
                            // 13, shown as "13".
                            alarmDraft.hour = position;
                            String hourStr = alarmDraft.hour >= 10 ? alarmDraft.hour + "" : "0" + alarmDraft.hour;
                            String minutesStr = alarmDraft.minute >= 10 ? alarmDraft.minute + "" : "0" + alarmDraft.minute;
                            hourText.setText(hourStr);
                            minuteText.setText(minutesStr);
                        }
                    }
            );
        } else {
            hourWheel.setSelection(alarmDraft.hour);
            hourWheel.setOnWheelItemSelectedListener(
                    new WheelView.OnWheelItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position, Object item) {
                            // Same mapping as the style-1 listener: position 0, the "24" item,
                            // sets hour 0, and position 8 sets hour 8, shown as "08".
                            alarmDraft.hour = position;
                            String hourStr = alarmDraft.hour >= 10 ? alarmDraft.hour + "" : "0" + alarmDraft.hour;
                            String minutesStr = alarmDraft.minute >= 10 ? alarmDraft.minute + "" : "0" + alarmDraft.minute;
                            hourText.setText(hourStr);
                            minuteText.setText(minutesStr);
                        }
                    }
            );
        }
    }

    /**
     * Reads the hour and minute from a Calendar in the default time zone and locale; the result
     * supplies the new-alarm defaults in onCreate.
     */
    private int[] currentTimeParts() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY runs from 0 to 23.
        return new int[]{calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
    }

    /**
     * Builds zero-padded hour labels, one per wheel position. Style 24 gives ["24","01",...,"23"].
     * Any other style n gives "00" up to n-1, so 12 gives "00" to "11", and 0 or less gives an
     * empty list.
     */
    private List<String> buildHourItems(int style) {
        int i;
        ArrayList<String> hourItems = new ArrayList<>();
        // a 24-hour wheel shows "24" in place of "00"
        if (style == 24) {
            hourItems.add("24");
            i = 1;
        } else {
            i = 0;
        }

        // Values of 10 and above are added as they are and lower ones get a leading zero, so 9
        // becomes "09".
        while (i < style) {
            if (i >= 10) {
                hourItems.add(i + "");
            } else {
                hourItems.add("0" + i);
            }

            ++i;
        }

        return hourItems;
    }

    /**
     * Sixty labels, "00" to "59", where each index equals its minute.
     */
    private List<String> buildMinuteItems() {
        ArrayList<String> minuteItems = new ArrayList<>();

        for (int i = 0; i < 60; ++i) {
            if (i < 10) {
                minuteItems.add("0" + i);
            } else {
                minuteItems.add(i + "");
            }
        }

        return minuteItems;
    }

    /**
     * Applies a repeat preset to the seven flags and icons: 1 sets Monday to Friday, 2 every day,
     * 3 Saturday and Sunday only, 4 no days, and any other value changes nothing. In edit mode the
     * flags go to alarmClock and reach the draft at the next click, because onClick copies them
     * first; otherwise they go straight to the draft.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_FIRST_USER, the code ClockRepeatActivity returns, is handled. Any other code,
        // including a cancel, leaves the days unchanged.
        if (resultCode == RESULT_FIRST_USER) {
            // A missing "result" key reads as 0 through getInt and matches no case.
            Bundle bundle = data.getExtras();
            switch (bundle.getInt("result")) {
                case 1:
                    // Weekday preset: Monday to Friday lit, the weekend shown in the "2" variant.
                    this.day1Icon.setImageResource(R.drawable.m);
                    this.day2Icon.setImageResource(R.drawable.t);
                    this.day3Icon.setImageResource(R.drawable.w);
                    this.day4Icon.setImageResource(R.drawable.t);
                    this.day5Icon.setImageResource(R.drawable.f);
                    this.day6Icon.setImageResource(R.drawable.s2);
                    this.day7Icon.setImageResource(R.drawable.s2);
                    // Edit mode writes only alarmClock here; the draft picks these flags up in
                    // onClick before the finish click saves.
                    if (this.alarmType == 2) {
                        alarmClock.monday = true;
                        alarmClock.tuesday = true;
                        alarmClock.wednesday = true;
                        alarmClock.thursday = true;
                        alarmClock.friday = true;
                        alarmClock.saturday = false;
                        alarmClock.sunday = false;
                    } else {
                        alarmDraft.monday = true;
                        alarmDraft.tuesday = true;
                        alarmDraft.wednesday = true;
                        alarmDraft.thursday = true;
                        alarmDraft.friday = true;
                        alarmDraft.saturday = false;
                        alarmDraft.sunday = false;
                    }
                    break;
                case 2:
                    // Every-day preset: all seven icons lit.
                    this.day1Icon.setImageResource(R.drawable.m);
                    this.day2Icon.setImageResource(R.drawable.t);
                    this.day3Icon.setImageResource(R.drawable.w);
                    this.day4Icon.setImageResource(R.drawable.t);
                    this.day5Icon.setImageResource(R.drawable.f);
                    this.day6Icon.setImageResource(R.drawable.s);
                    this.day7Icon.setImageResource(R.drawable.s);
                    if (this.alarmType == 2) {
                        alarmClock.monday = true;
                        alarmClock.tuesday = true;
                        alarmClock.wednesday = true;
                        alarmClock.thursday = true;
                        alarmClock.friday = true;
                        alarmClock.saturday = true;
                        alarmClock.sunday = true;
                    } else {
                        alarmDraft.monday = true;
                        alarmDraft.tuesday = true;
                        alarmDraft.wednesday = true;
                        alarmDraft.thursday = true;
                        alarmDraft.friday = true;
                        alarmDraft.saturday = true;
                        alarmDraft.sunday = true;
                    }
                    break;
                case 3:
                    // Weekend preset: weekdays dimmed, Saturday and Sunday lit.
                    this.day1Icon.setImageResource(R.drawable.m2);
                    this.day2Icon.setImageResource(R.drawable.t2);
                    this.day3Icon.setImageResource(R.drawable.w2);
                    this.day4Icon.setImageResource(R.drawable.t2);
                    this.day5Icon.setImageResource(R.drawable.f2);
                    this.day6Icon.setImageResource(R.drawable.s);
                    this.day7Icon.setImageResource(R.drawable.s);
                    if (this.alarmType == 2) {
                        alarmClock.monday = false;
                        alarmClock.tuesday = false;
                        alarmClock.wednesday = false;
                        alarmClock.thursday = false;
                        alarmClock.friday = false;
                        alarmClock.saturday = true;
                        alarmClock.sunday = true;
                    } else {
                        alarmDraft.monday = false;
                        alarmDraft.tuesday = false;
                        alarmDraft.wednesday = false;
                        alarmDraft.thursday = false;
                        alarmDraft.friday = false;
                        alarmDraft.saturday = true;
                        alarmDraft.sunday = true;
                    }
                    break;
                case 4:
                    // No-repeat preset; as the last case it needs no break.
                    this.day1Icon.setImageResource(R.drawable.m2);
                    this.day2Icon.setImageResource(R.drawable.t2);
                    this.day3Icon.setImageResource(R.drawable.w2);
                    this.day4Icon.setImageResource(R.drawable.t2);
                    this.day5Icon.setImageResource(R.drawable.f2);
                    this.day6Icon.setImageResource(R.drawable.s2);
                    this.day7Icon.setImageResource(R.drawable.s2);
                    if (this.alarmType == 2) {
                        alarmClock.monday = false;
                        alarmClock.tuesday = false;
                        alarmClock.wednesday = false;
                        alarmClock.thursday = false;
                        alarmClock.friday = false;
                        alarmClock.saturday = false;
                        alarmClock.sunday = false;
                    } else {
                        alarmDraft.monday = false;
                        alarmDraft.tuesday = false;
                        alarmDraft.wednesday = false;
                        alarmDraft.thursday = false;
                        alarmDraft.friday = false;
                        alarmDraft.saturday = false;
                        alarmDraft.sunday = false;
                    }
            }
        }
    }

    /**
     * Turns a reminder length into its label: 3, 5, 10, 20 and 30 each have text, with 30 shown as
     * "Half an hour". Any other count leaves the label empty.
     */
    private String remindLabel(int minutes) {
        String str = "";

        if (minutes == 3) {
            str = "Three minutes";
        } else if (minutes == 5) {
            str = "Five minutes";
        } else if (minutes == 10) {
            str = "Ten minutes";
        } else if (minutes == 20) {
            str = "Twenty minutes";
        } else if (minutes == 30) {
            str = "Half an hour";
        }

        return str;
    }
}
