package com.solrivan.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.toolsahead.alarmclock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EndlessAnimator.class)
public class TimerFragmentTest {
    private static final int TEXT = R.id.stop_watch_bottom_text_watch;
    private static final int WHEELS = R.id.add_picker_whole_two;

    private View root;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        AppCompatActivity activity =
                Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TimerFragment fragment = TimerFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle(100);
        root = fragment.getView();
    }

    @Test
    public void wheelsSetTheCountdownThatPausesContinuesAndResets() {
        // the rows before 00 show the wheels end at 23 and 59
        pick(R.id.hour_view, "23");
        pick(R.id.minute_view, "59");
        click(R.id.time_start);
        assertEquals("23:59:00", text());
        assertVisible(true, TEXT, R.id.time_pause);
        assertVisible(false, WHEELS, R.id.time_start, R.id.time_reset, R.id.time_continue);
        idle(1500);
        assertEquals("23:58:59", text());
        float swept = sweep();
        assertTrue(swept > 0);

        click(R.id.time_pause);
        assertVisible(true, R.id.time_continue, R.id.time_reset);
        assertVisible(false, R.id.time_pause);
        idle(3000);
        assertEquals("23:58:59", text());
        assertEquals(swept, sweep(), 0);

        // half a second was left of the running second
        click(R.id.time_continue);
        assertVisible(true, R.id.time_pause);
        assertVisible(false, R.id.time_continue, R.id.time_reset);
        idle(600);
        assertEquals("23:58:58", text());
        assertTrue(sweep() > swept);

        click(R.id.time_pause);
        click(R.id.time_reset);
        assertVisible(true, WHEELS, R.id.time_start);
        assertVisible(false, TEXT, R.id.time_pause, R.id.time_reset, R.id.time_continue);
    }

    @Test
    public void startAtZeroSwitchesTheButtonsButStartsNothing() {
        click(R.id.time_start);
        assertVisible(true, TEXT, R.id.time_pause);
        assertVisible(false, WHEELS, R.id.time_start);
        idle(2500);
        assertEquals("00:00:00", text());
        assertEquals(0, sweep(), 0);
    }

    @Test
    public void countdownStopsAtZero() {
        pick(R.id.minute_view, "01");
        click(R.id.time_start);
        idle(65_000);
        assertEquals("00:00:00", text());
    }

    private void pick(int wheelId, String value) {
        ListView wheel = root.findViewById(wheelId);
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View row = wheel.getChildAt(i);
            if (value.contentEquals(((TextView) row).getText())) {
                wheel.performItemClick(row, wheel.getFirstVisiblePosition() + i, 0);
                idle(0);
                return;
            }
        }
        throw new AssertionError("no row " + value);
    }

    private void click(int id) {
        root.findViewById(id).performClick();
        idle(0);
    }

    private String text() {
        return ((TextView) root.findViewById(TEXT)).getText().toString();
    }

    private float sweep() {
        return ReflectionHelpers.getField(root.findViewById(R.id.time_clock_view), "sweepAngle");
    }

    private void assertVisible(boolean visible, int... ids) {
        for (int id : ids) {
            assertEquals(root.getResources().getResourceEntryName(id), visible,
                    root.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    /** In steps, as a paused choreographer draws a frame only when the clock passes one. */
    private static void idle(long millis) {
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
