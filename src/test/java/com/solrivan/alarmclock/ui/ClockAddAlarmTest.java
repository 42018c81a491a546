/*
 * Tests the add-alarm screen, opened through ClockAddAlarm.createIntent either with type 1 and no
 * alarm, for a new alarm, or with type 2 and a stored alarm, to edit it. Each test works the
 * screen's controls and sub-screens (the wheel dialog, repeat, remind and the ringtone picker),
 * then taps finish and reads back what AlarmDao stored and, through Scheduled, when AlarmManager
 * was set to ring. Sub-screens are built from the intents the screen started, and their results
 * come back either by hand or by pausing and resuming the screen. The row counts asserted rely on
 * the store being empty when each test starts.
 */
package com.solrivan.alarmclock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrivan.alarmclock.AlarmClock;
import com.solrivan.alarmclock.Pages;
import com.solrivan.alarmclock.Scheduled;
import com.solrivan.alarmclock.db.AlarmDao;
import com.toolsahead.alarmclock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClockAddAlarmTest {
    /**
     * In all three arrays, index 0 is Monday and 6 is Sunday; the two T drawables and the two S
     * drawables repeat, so a day is known by its index, not by its icon.
     */
    private static final int[] DAYS = {R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4, R.id.day_5, R.id.day_6, R.id.day_7};
    private static final int[] ON = {R.drawable.m, R.drawable.t, R.drawable.w, R.drawable.t, R.drawable.f, R.drawable.s, R.drawable.s};
    private static final int[] OFF = {R.drawable.m2, R.drawable.t2, R.drawable.w2, R.drawable.t2, R.drawable.f2, R.drawable.s2, R.drawable.s2};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private ActivityController<ClockAddAlarm> open(int type, AlarmClock alarmClock) {
        // setup runs create, start and resume, so the screen is already shown when this returns.
        return Robolectric.buildActivity(ClockAddAlarm.class, ClockAddAlarm.createIntent(app, type, alarmClock)).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Monday to Sunday, true where the day's icon is the "on" one.
     */
    private static boolean[] dayIcons(Activity activity) {
        boolean[] days = new boolean[7];
        for (int i = 0; i < 7; i++) {
            int icon = shadowOf(((ImageView) activity.findViewById(DAYS[i])).getDrawable()).getCreatedFromResId();
            // Fails on any icon that is neither the day's on drawable nor its off drawable.
            assertTrue(icon == ON[i] || icon == OFF[i]);
            days[i] = icon == ON[i];
        }
        return days;
    }

    private static boolean[] days(AlarmClock alarmClock) {
        return new boolean[]{alarmClock.monday, alarmClock.tuesday, alarmClock.wednesday, alarmClock.thursday,
                alarmClock.friday, alarmClock.saturday, alarmClock.sunday};
    }

    /**
     * Scrolls the wheel to the value's row and taps it.
     */
    private static void pick(ListView wheel, int position, String value) {
        // setSelection scrolls the wheel and idling lays out its rows; only the rows on screen at
        // that point are searched for the value.
        wheel.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (value.contentEquals(((TextView) wheel.getChildAt(i)).getText())) {
                // The item position is the first visible position plus the child index.
                wheel.performItemClick(wheel.getChildAt(i), wheel.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + value);
    }

    @Test
    public void newAlarmIsSetUpSavedAndScheduled() {
        // This puts the screen's default time and the test's reading below in the same minute.
        Pages.awayFromAMinutesEnd();
        ClockAddAlarm activity = open(1, null).get();
        Calendar now = Calendar.getInstance();
        // A new alarm starts at the current hour and minute, with two digits each.
        assertEquals(String.format("%02d", now.get(Calendar.HOUR_OF_DAY)), text(activity, R.id.alarm_list_hour));
        assertEquals(String.format("%02d", now.get(Calendar.MINUTE)), text(activity, R.id.alarm_list_time));

        activity.findViewById(R.id.time_pick).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        assertTrue(wheels.isShowing());
        // Each pick taps a row in the dialog, and the main screen's hour and minute update at
        // once.
        pick((ListView) wheels.findViewById(R.id.hour_view), 7, "07");
        pick((ListView) wheels.findViewById(R.id.minute_view), 65, "05");
        assertEquals("07", text(activity, R.id.alarm_list_hour));
        assertEquals("05", text(activity, R.id.alarm_list_time));

        // Tapping Monday once turns it on; tapping Saturday twice leaves it off.
        activity.findViewById(R.id.day_1).performClick();
        activity.findViewById(R.id.day_6).performClick();
        activity.findViewById(R.id.day_6).performClick();
        assertTrue(dayIcons(activity)[0]);
        assertFalse(dayIcons(activity)[5]);
        SeekBar volume = (SeekBar) activity.findViewById(R.id.add_volume_bar);
        assertEquals(7, volume.getMax());
        volume.setProgress(3);
        // setProgress does not call onStopTrackingTouch, so the test calls the listener itself, as
        // a lifted finger would.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        activity.findViewById(R.id.add_vibrate_switch).performClick();
        assertEquals(R.drawable.switch_on, shadowOf(((ImageView) activity.findViewById(R.id.add_vibrate_switch)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.finish).performClick();
        // Finish returns RESULT_OK and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        List<AlarmClock> alarms = AlarmDao.queryAll(app);
        assertEquals(1, alarms.size());
        AlarmClock saved = alarms.get(0);
        assertEquals(7, saved.hour);
        assertEquals(5, saved.minute);
        assertTrue(saved.enabled && saved.vibrate && saved.monday);
        assertFalse(saved.saturday || saved.sunday);
        assertEquals(3, saved.volume);
        // Values the test never touched show the new-alarm defaults: a three-minute reminder and
        // the Sweet morning ringtone.
        assertEquals(3, saved.remindMinutes);
        assertEquals("Sweet morning", saved.ringtone);
        // The scheduled trigger must equal nextTime from now; Scheduled.time gives -1 when nothing
        // was set, which would fail this check.
        assertEquals(saved.nextTime(System.currentTimeMillis()), Scheduled.time(app, saved.id));
    }

    @Test
    public void editShowsTheAlarmAndUpdatesItInPlace() {
        AlarmClock stored = new AlarmClock();
        stored.hour = 9;
        stored.minute = 30;
        stored.enabled = true;
        stored.label = "Once";
        stored.friday = true;
        stored.sunday = true;
        stored.ringtone = "Soft bell";
        stored.remindMinutes = 10;
        // Two alarms are stored, and the checks below show that index 1 holds the 9:30 one; after
        // the edit the store must still hold two, with the same id at index 1.
        AlarmDao.insert(app, stored);
        AlarmDao.insert(app, new AlarmClock());
        AlarmClock alarmClock = AlarmDao.queryAll(app).get(1);

        ClockAddAlarm activity = open(2, alarmClock).get();
        assertEquals("09", text(activity, R.id.alarm_list_hour));
        assertEquals("30", text(activity, R.id.alarm_list_time));
        // the wheels' middle rows show the same time
        activity.findViewById(R.id.time_pick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog wheels = ShadowDialog.getLatestDialog();
        assertEquals("09", ((TextView) ((ListView) wheels.findViewById(R.id.hour_view)).getChildAt(1)).getText().toString());
        assertEquals("30", ((TextView) ((ListView) wheels.findViewById(R.id.minute_view)).getChildAt(1)).getText().toString());
        assertEquals("Soft bell", text(activity, R.id.id_add_ring_content));
        // A remindMinutes of 10 shows as Ten minutes, and Friday and Sunday light their icons even
        // though the label reads Once.
        assertEquals("Ten minutes", text(activity, R.id.id_add_remind_content));
        assertTrue(Arrays.equals(new boolean[]{false, false, false, false, true, false, true}, dayIcons(activity)));

        // Tuesday goes on and Sunday goes off, which gives the pattern checked below.
        activity.findViewById(R.id.day_2).performClick();
        activity.findViewById(R.id.day_7).performClick();
        activity.findViewById(R.id.finish).performClick();
        List<AlarmClock> alarms = AlarmDao.queryAll(app);
        assertEquals(2, alarms.size());
        AlarmClock saved = alarms.get(1);
        // The same id at the same index means the alarm was updated, not added.
        assertEquals(alarmClock.id, saved.id);
        assertTrue(Arrays.equals(new boolean[]{false, true, false, false, true, false, false}, days(saved)));
        assertEquals(saved.nextTime(System.currentTimeMillis()), Scheduled.time(app, saved.id));
    }

    @Test
    public void repeatRowsSetTheLabelAndDaysThatComeBack() {
        // Parallel arrays: row i of the repeat screen gives labels[i], the result code results[i]
        // and the day pattern patterns[i], with Monday first.
        int[] rows = {R.id.id_repeat_once_whole, R.id.id_repeat_weekday_whole, R.id.id_repeat_everyday_whole, R.id.id_repeat_weekend_whole};
        int[] icons = {R.id.id_repeat_once_icon, R.id.id_repeat_weekday_icon, R.id.id_repeat_everyday_icon, R.id.id_repeat_weekend_icon};
        String[] labels = {"Once", "Week day", "Every day", "Weekend"};
        int[] results = {4, 1, 2, 3};
        boolean[][] patterns = {{false, false, false, false, false, false, false}, {true, true, true, true, true, false, false},
                {true, true, true, true, true, true, true}, {false, false, false, false, false, true, true}};
        ClockAddAlarm activity = open(1, null).get();
        activity.findViewById(R.id.id_add_repeat_whole).performClick();
        // The single intent captured here starts the repeat screen in every pass.
        Intent repeat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockRepeatActivity.class.getName(), repeat.getComponent().getClassName());

        for (int i = 0; i < rows.length; i++) {
            ClockRepeatActivity repeatActivity = Robolectric.buildActivity(ClockRepeatActivity.class, repeat).setup().get();
            // the row of the current label is marked: a new alarm starts as "Week day"
            int marked = i == 0 ? 1 : i - 1;
            for (int row = 0; row < rows.length; row++) {
                assertEquals(row == marked ? View.VISIBLE : View.INVISIBLE, repeatActivity.findViewById(icons[row]).getVisibility());
            }
            repeatActivity.findViewById(rows[i]).performClick();
            // The repeat screen answers with result code 1, not RESULT_OK, along with a result
            // extra.
            assertEquals(1, shadowOf(repeatActivity).getResultCode());
            Intent result = shadowOf(repeatActivity).getResultIntent();
            assertEquals(results[i], result.getIntExtra("result", 0));
            // Hands the result back to the add screen, which must then set the day icons for that
            // choice.
            shadowOf(activity).receiveResult(repeat, 1, result);
            assertTrue(Arrays.equals(patterns[i], dayIcons(activity)));
        }
        activity.findViewById(R.id.finish).performClick();
        AlarmClock saved = AlarmDao.queryAll(app).get(0);
        // The last pick, Weekend, is what gets saved.
        assertEquals("Weekend", saved.label);
        assertTrue(Arrays.equals(patterns[3], days(saved)));

        // a label that no row shows marks none
        saved.label = "Work days";
        // Opening an edit screen for the relabelled alarm is enough: the repeat screen then built
        // from the old intent marks no row.
        open(2, saved);
        ClockRepeatActivity unmarked = Robolectric.buildActivity(ClockRepeatActivity.class, repeat).setup().get();
        for (int icon : icons) {
            assertEquals(View.INVISIBLE, unmarked.findViewById(icon).getVisibility());
        }
    }

    @Test
    public void remindChoiceShowsWhenTheScreenComesBack() {
        ActivityController<ClockAddAlarm> controller = open(1, null);
        ClockAddAlarm activity = controller.get();
        assertEquals("Three minutes", text(activity, R.id.id_add_remind_content));
        activity.findViewById(R.id.add_remind_whole).performClick();
        Intent remind = shadowOf(activity).getNextStartedActivity();
        // Pausing stands for the add screen going behind the remind screen; resuming it below
        // brings it back.
        controller.pause();

        ClockRemind remindActivity = Robolectric.buildActivity(ClockRemind.class, remind).setup().get();
        assertEquals(View.VISIBLE, remindActivity.findViewById(R.id.remind_three_image).getVisibility());
        assertEquals(View.INVISIBLE, remindActivity.findViewById(R.id.remind_five_image).getVisibility());
        // The current choice, three minutes, shows its image and the A5 text colour, while the
        // image for five minutes is hidden.
        assertEquals(remindActivity.getResources().getColor(R.color.A5),
                ((TextView) remindActivity.findViewById(R.id.remind_three_text)).getCurrentTextColor());
        remindActivity.findViewById(R.id.remind_five_whole).performClick();
        // Picking a row closes the remind screen.
        assertTrue(remindActivity.isFinishing());

        controller.resume();
        // No result is delivered; the new choice appears just from resuming the screen.
        assertEquals("Five minutes", text(activity, R.id.id_add_remind_content));
        activity.findViewById(R.id.finish).performClick();
        assertEquals(5, AlarmDao.queryAll(app).get(0).remindMinutes);
    }

    @Test
    public void ringPickerSetsTheRingtone() {
        ClockAddAlarm activity = open(1, null).get();
        assertEquals("Sweet morning", text(activity, R.id.id_add_ring_content));
        activity.findViewById(R.id.id_add_ring_whole).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView ringtones = picker.getListView();
        // The picker lists three ringtones, with the default first.
        assertEquals(3, ringtones.getAdapter().getCount());
        assertEquals("Sweet morning", ringtones.getAdapter().getItem(0));
        // Taps the third row, Soft bell as checked below, which closes the dialog.
        ringtones.performItemClick(ringtones.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());

        // The screen shows the chosen ringtone once focus returns to its window.
        activity.onWindowFocusChanged(true);
        assertEquals("Soft bell", text(activity, R.id.id_add_ring_content));
        activity.findViewById(R.id.finish).performClick();
        assertEquals("Soft bell", AlarmDao.queryAll(app).get(0).ringtone);
    }
}
