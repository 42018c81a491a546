/*
 * Robolectric tests of the main screen's alarm page. Each test seeds alarms through AlarmDao,
 * launches ClockMainActivity and settles its background loads. It then checks the rows, the
 * rest-time text to the nearest enabled alarm, the alarms set in the alarm manager, and the
 * activities the page starts to add, edit, delete or show a clock full screen. Results from those
 * activities are handed back with receiveResult. A last test covers the ad banner and the
 * full-screen ad's timing.
 */
package com.solrivan.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.client.AdsLifecycle;
import com.solrivan.alarmclock.db.AlarmDao;
import com.solrivan.alarmclock.ui.ClockAddAlarm;
import com.solrivan.alarmclock.ui.ClockDelete;
import com.solrivan.alarmclock.ui.ClockMainActivity;
import com.toolsahead.alarmclock.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/**
 * The h900dp qualifier gives a tall screen so the rows the tests read are laid out, since
 * findViewHolderForAdapterPosition returns null for a row that is not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class AlarmFragmentTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // frames wait for the clock, so the banner's animation does not run the clock ahead
        ShadowChoreographer.setPaused(true);
        // near a minute's end, wait on the real clock for the next minute, as the page shows its times from it
        Pages.awayFromAMinutesEnd();
    }

    /**
     * Lets the fragment's background loads finish and lays the list out.
     */
    private static void settle() {
        // Ten rounds of 30 ms real sleep and 20 ms of main-looper time, 300 ms and 200 ms in all:
        // the sleeps let work on other threads finish, and each idle runs what they posted back to
        // the main thread.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure, as Runnable-free helpers cannot throw
                // the checked exception.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private ActivityController<ClockMainActivity> launch() {
        ActivityController<ClockMainActivity> controller = Robolectric.buildActivity(ClockMainActivity.class).setup();
        settle();
        return controller;
    }

    /**
     * A launch after the first, so that no default alarm is inserted.
     */
    private ClockMainActivity launchLater() {
        // A boot count of 5 in the "boot" preferences is what the page reads as a later launch;
        // commit writes it before the activity starts.
        app.getSharedPreferences("boot", Context.MODE_PRIVATE).edit().putInt("count", 5).commit();
        return launch().get();
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.alarm_alarm_list);
    }

    private static View row(Activity activity, int position) {
        // Throws NullPointerException if the row at that position is not laid out.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private AlarmClock store(int minutesFromNow, boolean enabled) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over hours and days, e.g. 23:50 plus 30 minutes gives 00:20; a
        // negative count gives a time already passed, and with no days set the alarm is one-time.
        calendar.add(Calendar.MINUTE, minutesFromNow);
        AlarmClock alarmClock = new AlarmClock();
        alarmClock.hour = calendar.get(Calendar.HOUR_OF_DAY);
        alarmClock.minute = calendar.get(Calendar.MINUTE);
        alarmClock.enabled = enabled;
        alarmClock.label = "Once";
        AlarmDao.insert(app, alarmClock);
        // queryAll lists newest first, so this is the inserted row with its id.
        return AlarmDao.queryAll(app).get(0);
    }

    private static String restTime(AlarmClock alarmClock) {
        // e.g. 9030 seconds away gives 9030/3600 = 2 and 9030/60 % 60 = 30, "2 hours and 30
        // minutes"; leftover seconds are dropped.
        long seconds = (alarmClock.nextTime(System.currentTimeMillis()) - System.currentTimeMillis()) / 1000;
        return seconds / 3600 + " hours and " + seconds / 60 % 60 + " minutes";
    }

    private static int drawable(View view, int id) {
        // The resource id the icon's drawable was created from, so the open and close icons can be
        // told apart.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstLaunchInsertsTheDefaultAlarmsOnce() {
        ActivityController<ClockMainActivity> controller = launch();
        ClockMainActivity activity = controller.get();
        // Three default alarms appear on the first launch, read below in queryAll's newest-first
        // order.
        assertEquals(3, list(activity).getAdapter().getItemCount());
        List<AlarmClock> alarms = AlarmDao.queryAll(app);
        AlarmClock weekday = alarms.get(0);
        assertEquals("Week day", weekday.label);
        assertTrue(weekday.enabled && weekday.sunday && weekday.thursday && !weekday.friday && !weekday.saturday);
        AlarmClock weekend = alarms.get(1);
        assertEquals(9, weekend.hour);
        assertTrue(weekend.enabled && weekend.friday && !weekend.monday);
        AlarmClock everyDay = alarms.get(2);
        assertEquals(6, everyDay.hour);
        assertFalse(everyDay.enabled);
        assertTrue(everyDay.sunday && everyDay.friday && !everyDay.saturday);
        // the service is started once the list is loaded
        assertEquals(AlarmClockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // nor when the page's view or the whole screen is made again
        Fragment page = ReflectionHelpers.getField(activity, "alarmFragment");
        // Detach and attach remake only the fragment's view; setup(state) then remakes the whole
        // activity from saved state, and launch() starts a fresh one. None of these adds rows.
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        Robolectric.buildActivity(ClockMainActivity.class).setup(state);
        settle();
        assertEquals(3, AlarmDao.queryAll(app).size());
        launch();
        assertEquals(3, AlarmDao.queryAll(app).size());
    }

    @Test
    public void rowsShowTimeDaysAndSwitch() {
        ClockMainActivity activity = launch().get();
        // A1 marks a set day, A2 an unset one.
        int set = activity.getResources().getColor(R.color.A1);
        int unset = activity.getResources().getColor(R.color.A2);
        View weekday = row(activity, 0);
        assertEquals("08:00", text(weekday, R.id.id_alarm_list_time));
        assertEquals(set, ((TextView) weekday.findViewById(R.id.id_alarm_list_mon)).getCurrentTextColor());
        assertEquals(unset, ((TextView) weekday.findViewById(R.id.id_alarm_list_fri)).getCurrentTextColor());
        assertEquals(R.drawable.open, drawable(weekday, R.id.id_alarm_list_enable));
        assertEquals(1f, weekday.findViewById(R.id.id_alarm_list_whole).getAlpha(), 0);

        View off = row(activity, 2);
        assertEquals("06:00", text(off, R.id.id_alarm_list_time));
        assertEquals(R.drawable.close, drawable(off, R.id.id_alarm_list_enable));
        // A disabled row is dimmed to alpha 0.6; the delta allows for float rounding.
        assertEquals(0.6f, off.findViewById(R.id.id_alarm_list_whole).getAlpha(), 0.001);
        assertEquals(set, ((TextView) off.findViewById(R.id.id_alarm_list_sun)).getCurrentTextColor());
        assertEquals(unset, ((TextView) off.findViewById(R.id.id_alarm_list_sat)).getCurrentTextColor());
    }

    @Test
    public void restTimeFollowsTheNearestEnabledAlarm() {
        // The 30-minute alarm is disabled, so the nearest enabled one is the 150-minute alarm.
        store(30, false);
        AlarmClock nearest = store(150, true);
        store(300, true);
        ClockMainActivity activity = launchLater();
        TextView restTime = (TextView) activity.findViewById(R.id.alarm_rest_time);
        assertEquals(restTime(nearest), restTime.getText().toString());

        // the minute tick counts down from the alarms in memory
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        settle();
        assertEquals(restTime(nearest), restTime.getText().toString());

        // REST_TIME reloads them
        AlarmClock sooner = store(61, true);
        app.sendBroadcast(new Intent("com.ivy.alarmclock.REST_TIME"));
        settle();
        assertEquals(restTime(sooner), restTime.getText().toString());
        assertEquals(4, list(activity).getAdapter().getItemCount());

        for (AlarmClock alarmClock : AlarmDao.queryAll(app)) {
            AlarmDao.delete(app, alarmClock.id);
        }
        app.sendBroadcast(new Intent("com.ivy.alarmclock.REST_TIME"));
        settle();
        // With no alarms left the text shows zero hours and zero minutes.
        assertEquals("0 hours and 0 minutes", restTime.getText().toString());
    }

    @Test
    public void switchIconTurnsAnAlarmOffAndOn() {
        // Rows are newest first: row 0 is the 120-minute alarm, row 1 the 300-minute one, and row
        // 2 the disabled one 5 minutes in the past.
        store(-5, false);
        AlarmClock later = store(300, true);
        AlarmClock alarmClock = store(120, true);
        ClockMainActivity activity = launchLater();
        View icon = row(activity, 0).findViewById(R.id.id_alarm_list_enable);

        icon.performClick();
        settle();
        assertFalse(AlarmDao.queryAll(app).get(0).enabled);
        assertEquals(R.drawable.close, drawable(row(activity, 0), R.id.id_alarm_list_enable));
        assertEquals(0.6f, row(activity, 0).findViewById(R.id.id_alarm_list_whole).getAlpha(), 0.001);
        // With the 120-minute alarm off, the rest time follows the 300-minute one.
        assertEquals(restTime(later), text(activity.getWindow().getDecorView(), R.id.alarm_rest_time));

        row(activity, 0).findViewById(R.id.id_alarm_list_enable).performClick();
        settle();
        assertTrue(AlarmDao.queryAll(app).get(0).enabled);
        assertEquals(alarmClock.nextTime(System.currentTimeMillis()), Scheduled.time(app, alarmClock.id));
        assertEquals(restTime(alarmClock), text(activity.getWindow().getDecorView(), R.id.alarm_rest_time));

        row(activity, 0).findViewById(R.id.id_alarm_list_enable).performClick();
        // -1 is taken as no alarm set for that id, so switching off cancels it at once.
        assertEquals(-1, Scheduled.time(app, alarmClock.id));

        // a one-time alarm switched on after its time has passed rings tomorrow; as if the page
        // was loaded yesterday, its time in memory has passed
        List<AlarmClock> shown = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "alarmFragment"), "alarmClocks");
        // Moves the in-memory next time back a day so it has passed. On switching on, the next
        // time is about 23 hours 55 minutes ahead, later than the 300-minute alarm, which stays
        // the rest time.
        shown.get(2).nextAlarmTime -= 86400000L;
        row(activity, 2).findViewById(R.id.id_alarm_list_enable).performClick();
        settle();
        assertEquals(restTime(later), text(activity.getWindow().getDecorView(), R.id.alarm_rest_time));
    }

    @Test
    public void floatingButtonAddsAnAlarmThatTheListShows() {
        ClockMainActivity activity = launchLater();
        activity.findViewById(R.id.alarm_floating_action_button).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockAddAlarm.class.getName(), add.getComponent().getClassName());
        // Type 1 opens the editor to add; type 2, below, opens it to edit.
        assertEquals(1, add.getIntExtra("type", 0));

        ClockAddAlarm addAlarm = Robolectric.buildActivity(ClockAddAlarm.class, add).setup().get();
        addAlarm.findViewById(R.id.finish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(addAlarm).getResultCode());
        // The two activities are built separately, so the editor's OK result is handed to the main
        // activity by hand.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        Calendar now = Calendar.getInstance();
        // The new alarm, finished without changes, takes the current hour and minute.
        assertEquals(String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)),
                text(row(activity, 0), R.id.id_alarm_list_time));
    }

    @Test
    public void tappingARowEditsThatAlarm() {
        AlarmClock alarmClock = store(90, true);
        ClockMainActivity activity = launchLater();
        row(activity, 0).findViewById(R.id.id_alarm_list_whole).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, edit.getIntExtra("type", 0));
        // The alarm travels as a Parcelable under "alarm_clock", and its id must survive the trip.
        assertEquals(alarmClock.id, ((AlarmClock) edit.getParcelableExtra("alarm_clock")).id);

        ClockAddAlarm addAlarm = Robolectric.buildActivity(ClockAddAlarm.class, edit).setup().get();
        // Tapping day_3 sets Wednesday, as the color check below shows.
        addAlarm.findViewById(R.id.day_3).performClick();
        addAlarm.findViewById(R.id.finish).performClick();
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals(app.getResources().getColor(R.color.A1),
                ((TextView) row(activity, 0).findViewById(R.id.id_alarm_list_wed)).getCurrentTextColor());
    }

    @Test
    public void longPressDeletesThroughTheConfirmation() {
        AlarmClock alarmClock = store(90, true);
        ClockMainActivity activity = launchLater();
        row(activity, 0).findViewById(R.id.id_alarm_list_whole).performLongClick();
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockDelete.class.getName(), delete.getComponent().getClassName());

        // no and the close icon leave the alarm
        for (int id : new int[]{R.id.no, R.id.cha}) {
            ClockDelete clockDelete = Robolectric.buildActivity(ClockDelete.class, delete).setup().get();
            clockDelete.findViewById(id).performClick();
            assertTrue(clockDelete.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(clockDelete).getResultCode());
        }
        assertEquals(1, AlarmDao.queryAll(app).size());

        // Sets the alarm first, so that its cancellation by "yes" can be seen.
        com.solrivan.alarmclock.schedule.AlarmScheduler.schedule(app, alarmClock);
        ClockDelete clockDelete = Robolectric.buildActivity(ClockDelete.class, delete).setup().get();
        clockDelete.findViewById(R.id.yes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clockDelete).getResultCode());
        assertEquals(-1, Scheduled.time(app, alarmClock.id));
        shadowOf(activity).receiveResult(delete, Activity.RESULT_OK, null);
        settle();
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void swipeMenuDeleteRemovesTheRow() {
        AlarmClock kept = store(300, true);
        AlarmClock removed = store(60, true);
        ClockMainActivity activity = launchLater();
        // Set so that the delete from the swipe menu can be seen to cancel it; row 0 is this
        // 60-minute alarm, the newest.
        com.solrivan.alarmclock.schedule.AlarmScheduler.schedule(app, removed);
        SwipeMenuLayout swipeRow = (SwipeMenuLayout) row(activity, 0);
        swipeRow.smoothOpenRightMenu();
        // A second of looper time lets the menu's smooth scroll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the scroll is taken a frame at a time as the row draws
        swipeRow.computeScroll();
        assertTrue(swipeRow.isRightMenuOpen());
        View deleteItem = findText(swipeRow, "Delete");
        ((View) deleteItem.getParent()).performClick();
        settle();
        assertEquals(1, AlarmDao.queryAll(app).size());
        assertEquals(kept.id, AlarmDao.queryAll(app).get(0).id);
        assertEquals(-1, Scheduled.time(app, removed.id));
        assertEquals(1, list(activity).getAdapter().getItemCount());
        // With the 60-minute alarm gone, the rest time follows the 300-minute one.
        assertEquals(restTime(kept), text(activity.getWindow().getDecorView(), R.id.alarm_rest_time));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alarm_lcd_electron_key).getVisibility());
    }

    @Test
    public void clockKeysSwitchBetweenAnalogAndDigitalClocks() {
        ClockMainActivity activity = launchLater();
        View analog = activity.findViewById(R.id.alarm_simulate_clock_view);
        View digital = activity.findViewById(R.id.alarm_electron_clock_view);
        assertEquals(View.VISIBLE, analog.getVisibility());
        // The analog clock is shown first, the digital one hidden.
        assertEquals(View.GONE, digital.getVisibility());

        activity.findViewById(R.id.alarm_lcd_electron_key).performClick();
        assertEquals(View.GONE, analog.getVisibility());
        assertEquals(View.VISIBLE, digital.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alarm_lcd_simulate_key).getVisibility());
        Calendar now = Calendar.getInstance();
        // Digits are 12-hour: Calendar.HOUR is 0 at noon and midnight and is shown as 12, e.g.
        // 00:05 reads 1205.
        int hour = now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR);
        View root = activity.getWindow().getDecorView();
        assertEquals(String.format("%02d%02d", hour, now.get(Calendar.MINUTE)), text(root, R.id.alarm_electron_clock_hour_1)
                + text(root, R.id.alarm_electron_clock_hour_2) + text(root, R.id.alarm_electron_clock_min_1)
                + text(root, R.id.alarm_electron_clock_min_2));
        boolean am = now.get(Calendar.AM_PM) == Calendar.AM;
        // The current half of the day's mark has full alpha, the other 0.5.
        assertEquals(am ? 1f : 0.5f, activity.findViewById(R.id.alarm_electron_clock_am).getAlpha(), 0);
        assertEquals(am ? 0.5f : 1f, activity.findViewById(R.id.alarm_electron_clock_pm).getAlpha(), 0);

        activity.findViewById(R.id.alarm_lcd_simulate_key).performClick();
        assertEquals(View.VISIBLE, analog.getVisibility());
        assertEquals(View.GONE, digital.getVisibility());
    }

    @Test
    public void tappingAClockShowsItFullScreen() {
        ClockMainActivity activity = launchLater();
        activity.findViewById(R.id.alarm_simulate_clock_view).performClick();
        Intent analog = shadowOf(activity).getNextStartedActivity();
        assertEquals(LCDActivity.class.getName(), analog.getComponent().getClassName());
        // Mode 2 opens the full-screen analog clock; mode 1, below, the digital one.
        assertEquals(2, analog.getIntExtra("mode", 0));
        activity.findViewById(R.id.alarm_lcd_electron_key).performClick();
        settle();
        // a tap on the digits
        View digits = activity.findViewById(R.id.alarm_electron_clock_digits);
        int[] at = new int[2];
        digits.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        // A down and an up at the digits' center, with the same times, make a tap through the
        // window's touch dispatch.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    at[0] + digits.getWidth() / 2, at[1] + digits.getHeight() / 2, 0));
        }
        settle();
        Intent digital = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, digital.getIntExtra("mode", 0));

        Activity lcd = Robolectric.buildActivity(LCDActivity.class, digital).setup().get();
        TextView clock = (TextView) lcd.findViewById(R.id.lcd_electron_clock);
        assertEquals(View.VISIBLE, clock.getVisibility());
        assertEquals(View.GONE, lcd.findViewById(R.id.lcd_simulate_clock).getVisibility());
        Calendar now = Calendar.getInstance();
        // The full-screen digital clock shows 12-hour hh:mm, with 0 shown as 12.
        assertEquals(String.format("%02d:%02d", now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR),
                now.get(Calendar.MINUTE)), clock.getText().toString());
        lcd = Robolectric.buildActivity(LCDActivity.class, analog).setup().get();
        assertEquals(View.GONE, lcd.findViewById(R.id.lcd_electron_clock).getVisibility());
        assertEquals(View.VISIBLE, lcd.findViewById(R.id.lcd_simulate_clock).getVisibility());
    }

    @Test
    public void adBannerLoopsAndOpensTheFullScreenAd() {
        ActivityController<ClockMainActivity> controller = Robolectric.buildActivity(ClockMainActivity.class).setup();
        settle();
        ClockMainActivity activity = controller.get();
        AdsLifecycle.init(activity);
        LottieAnimationView banner = (LottieAnimationView) activity.findViewById(R.id.main_ad);
        // it has played; Robolectric runs an endless animator twice but keeps the count it was given
        assertTrue(banner.getProgress() > 0);
        ValueAnimator animator = ReflectionHelpers.getField(ReflectionHelpers.getField(banner, "lottieDrawable"), "animator");
        assertEquals(ValueAnimator.INFINITE, shadowOf(animator).getActualRepeatCount());
        // Pausing the activity stops the banner and resuming starts it again.
        controller.pause();
        assertFalse(banner.isAnimating());
        controller.resume();
        assertTrue(banner.isAnimating());

        View fullAd = activity.findViewById(R.id.main_ad_full_fl);
        banner.performClick();
        assertEquals(View.VISIBLE, fullAd.getVisibility());
        // Clears the log so that the first AdsFacade entry is the one this click causes.
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // After 3000 ms the ad is requested while the full-screen overlay is still shown; the
        // overlay goes 500 ms later.
        assertEquals("showAd default", ShadowLog.getLogsForTag("AdsFacade").get(0).msg);
        assertEquals(View.VISIBLE, fullAd.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, fullAd.getVisibility());
    }

    private static View findText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search that returns the first match in child order, or null when none
        // matches.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
