/*
 * Drives the timer page through its hour and minute wheels and its start, pause, continue and
 * reset buttons, letting simulated time pass with idle. It checks the countdown text, the dial's
 * sweepAngle field and which controls are visible. EndlessAnimator keeps the one-second cycles
 * repeating past two, so long countdowns keep ticking.
 */
package com.solrivan.alarmclock;

import static com.solrivan.alarmclock.Pages.assertVisible;
import static com.solrivan.alarmclock.Pages.idle;
import static com.solrivan.alarmclock.Pages.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrivan.alarmclock.view.TimeClockView;
import com.toolsahead.alarmclock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EndlessAnimator.class)
public class TimerFragmentTest {
    private static final int TEXT = R.id.stop_watch_bottom_text_watch;
    private static final int WHEELS = R.id.add_picker_whole_two;

    private View root;

    @Before
    public void setUp() {
        root = show(TimerFragment.newInstance());
    }

    @Test
    public void wheelsSetTheCountdownThatPausesContinuesAndResets() {
        // the rows before 00 show the wheels end at 23 and 59
        pick(R.id.hour_view, "23");
        pick(R.id.minute_view, "59");
        click(R.id.time_start);
        // Starting shows the whole picked time before any second has passed.
        assertEquals("23:59:00", text());
        assertVisible(root, true, TEXT, R.id.time_pause);
        assertVisible(root, false, WHEELS, R.id.time_start, R.id.time_reset, R.id.time_continue);
        idle(1500);
        // The 1500 ms take off one full second and half of the next.
        assertEquals("23:58:59", text());
        float swept = sweep();
        assertTrue(swept > 0);

        click(R.id.time_pause);
        assertVisible(root, true, R.id.time_continue, R.id.time_reset);
        assertVisible(root, false, R.id.time_pause);
        idle(3000);
        assertEquals("23:58:59", text());
        assertEquals(swept, sweep(), 0);

        // half a second was left of the running second
        click(R.id.time_continue);
        assertVisible(root, true, R.id.time_pause);
        assertVisible(root, false, R.id.time_continue, R.id.time_reset);
        idle(600);
        // 600 ms is more than the 500 ms that were left, so exactly one more second is counted.
        assertEquals("23:58:58", text());
        assertTrue(sweep() > swept);

        click(R.id.time_pause);
        click(R.id.time_reset);
        assertVisible(root, true, WHEELS, R.id.time_start);
        assertVisible(root, false, TEXT, R.id.time_pause, R.id.time_reset, R.id.time_continue);
    }

    @Test
    public void startAtZeroSwitchesTheButtonsButStartsNothing() {
        click(R.id.time_start);
        assertVisible(root, true, TEXT, R.id.time_pause);
        assertVisible(root, false, WHEELS, R.id.time_start);
        idle(2500);
        assertEquals("00:00:00", text());
        // 2500 ms later nothing has been counted and the dial has not swept.
        assertEquals(0, sweep(), 0);
    }

    @Test
    public void countdownStopsAtZero() {
        pick(R.id.minute_view, "01");
        click(R.id.time_start);
        // 65 s is 5 s past the one-minute countdown, so the text must stop at zero rather than run
        // past it.
        idle(65_000);
        assertEquals("00:00:00", text());
    }

    @Test
    public void dialStopsAtTheEndOfACountdownOfAnyLength() {
        ((TimeClockView) root.findViewById(R.id.time_clock_view)).startTimer(45);
        // The timer is started by calling the view directly rather than through the page's
        // buttons; 50 s later the sweep must be back at zero.
        idle(50_000);
        assertEquals(0, sweep(), 0);
    }

    private void pick(int wheelId, String value) {
        ListView wheel = root.findViewById(wheelId);
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View row = wheel.getChildAt(i);
            // Only laid-out rows are searched, so the value must be on screen; the click position
            // adds the first visible position to the child index.
            if (value.contentEquals(((TextView) row).getText())) {
                wheel.performItemClick(row, wheel.getFirstVisiblePosition() + i, 0);
                // idle(0) skips the stepped loop and only runs work that is already due.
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
        // Reads the dial's private sweepAngle field by reflection.
        return ReflectionHelpers.getField(root.findViewById(R.id.time_clock_view), "sweepAngle");
    }
}
