/*
 * Drives the stopwatch page, hosted by Pages.show with frames paused on the clock, through its
 * buttons and touch drags, and lets simulated time pass with idle. Each check reads back the shown
 * time, the dial's angle field, which button groups are visible and the lap rows. EndlessAnimator
 * keeps the one-second animator cycles repeating past two. JUnit makes a new instance for each
 * test, so each test gets a fresh fragment and view.
 */
package com.solrivan.alarmclock;

import static com.solrivan.alarmclock.Pages.assertVisible;
import static com.solrivan.alarmclock.Pages.idle;
import static com.solrivan.alarmclock.Pages.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.toolsahead.alarmclock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EndlessAnimator.class)
public class StopWatchFragmentTest {
    /**
     * Single buttons; LAPS and RESETS are the groups that swap places as the watch runs or pauses,
     * as the visibility checks below show.
     */
    private static final int START = R.id.stop_watch_button_start;
    private static final int LAP = R.id.stop_watch_button_lap;
    private static final int PAUSE = R.id.stop_watch_button_pause;
    private static final int LAPS = R.id.stop_watch_button_lap_whole;
    private static final int RESETS = R.id.stop_watch_button_reset_whole;

    private StopWatchFragment fragment = StopWatchFragment.newInstance();
    private View root;

    @Before
    public void setUp() {
        root = show(fragment);
    }

    @Test
    public void startLapsPauseContinueAndReset() {
        click(START);
        assertVisible(root, true, LAPS);
        assertVisible(root, false, START, RESETS);
        // START's click idles 20 ms, so 1270 ms have passed when the text is read, about 00:01:27;
        // the pattern accepts anything from 00:01:20 to 00:01:29.
        idle(1250);
        String first = text();
        assertTrue(first, first.matches("00:01:2\\d"));
        assertTrue(angle() > 0);
        // No time passes between reading the text and the click, so this lap's total equals the
        // reading.
        click(LAP);
        idle(1000);
        String second = text();
        click(LAP);
        // The newest lap sits at position 0; the second lap's split is left unchecked, while the
        // first lap's split is its whole total.
        assertRow(0, "2", second, null);
        assertRow(1, "1", first, "+" + first);

        click(PAUSE);
        assertVisible(root, true, RESETS);
        assertVisible(root, false, LAPS);
        String paused = text();
        float angle = angle();
        // Two paused seconds must move neither the text nor the dial.
        idle(2000);
        assertEquals(paused, text());
        assertEquals(angle, angle(), 0);

        click(R.id.stop_watch_button_continue);
        assertVisible(root, true, LAPS);
        assertVisible(root, false, RESETS);
        idle(500);
        assertNotEquals(paused, text());
        assertTrue(angle() > angle);

        // Reset is reached from the paused state; it empties the list and zeroes both the text and
        // the angle.
        click(PAUSE);
        click(R.id.stop_watch_button_reset);
        assertVisible(root, true, START);
        assertVisible(root, false, LAPS, RESETS);
        assertEquals("00:00:00", text());
        assertEquals(0, angle(), 0);
        assertEquals(0, list().getChildCount());
        click(START);
        idle(500);
        String restarted = text();
        click(LAP);
        // After a reset, lap numbering starts again at 1, and the first split equals the total.
        assertRow(0, "1", restarted, "+" + restarted);
    }

    @Test
    public void laterSplitIsTotalLessNewestLapTotal() {
        click(START);
        idle(1250);
        click(LAP);
        idle(2300);
        click(LAP);
        idle(700);
        click(LAP);
        // Totals are converted to hundredths so their difference can be compared with the newest
        // split, whose leading + is stripped.
        int newest = hundredths(row(0, R.id.stop_watch_list_time));
        int previous = hundredths(row(1, R.id.stop_watch_list_time));
        assertEquals(newest - previous, hundredths(row(0, R.id.stop_watch_list_add).substring(1)));
    }

    @Test
    public void lapListDragsUpOverTheDialAndBack() {
        click(START);
        for (int i = 0; i < 8; i++) {
            click(LAP);
        }
        View drag = root.findViewById(R.id.stop_watch_drag_layout);
        int top = drag.getTop();
        // The drag starts 20 px inside the panel and moves 100 px past its top, yet the panel must
        // stop at -top rather than follow the finger.
        drag(top + 20, -top - 100);
        // up to the top of the page, over the dial
        assertEquals(-top, drag.getTranslationY(), 0);
        // then the list scrolls to the older laps, and back to the newest before the panel moves
        drag(130, -100);
        assertTrue(list().canScrollVertically(-1));
        // Dragging down 120 px from y 10 first brings the list back to its newest row, and the
        // panel must not move.
        drag(10, 120);
        assertFalse(list().canScrollVertically(-1));
        assertEquals(-top, drag.getTranslationY(), 0);
        drag(20, top + 100);
        assertEquals(0, drag.getTranslationY(), 0);
    }

    @Test
    public void pageMadeAgainTakesLaps() {
        // Detach and attach rebuild the view, so root is read again; the new list must still
        // receive laps.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        root = fragment.getView();
        click(START);
        click(LAP);
        assertEquals(1, list().getChildCount());
    }

    /**
     * Sends one gesture: a down at y, then five moves of by/5 each 10 ms apart, then an up at y +
     * by after 60 ms. For by = -100, each move is 20 px.
     */
    private void drag(float y, float by) {
        long time = SystemClock.uptimeMillis();
        touch(time, 0, MotionEvent.ACTION_DOWN, y);
        for (int i = 1; i <= 5; i++) {
            touch(time, i * 10, MotionEvent.ACTION_MOVE, y + by * i / 5);
        }
        touch(time, 60, MotionEvent.ACTION_UP, y + by);
        // a pause between drags, so that a fling has ended
        idle(500);
    }

    private void touch(long down, long after, int action, float y) {
        // x stays fixed at 100 and events enter through root, so the page's own touch routing
        // decides which view handles them.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + after, action, 100, y, 0));
    }

    private void assertRow(int position, String count, String total, String split) {
        assertEquals(count, row(position, R.id.stop_watch_list_lap_count));
        assertEquals(total, row(position, R.id.stop_watch_list_time));
        if (split != null) {
            assertEquals(split, row(position, R.id.stop_watch_list_add));
        }
    }

    private String row(int position, int id) {
        // position is the RecyclerView's child index, which counts rows as they are laid out on
        // screen.
        return ((TextView) list().getChildAt(position).findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        return root.findViewById(R.id.stop_watch_list);
    }

    private static int hundredths(String time) {
        String[] parts = time.split(":");
        // For example, 00:01:25 gives (0 × 60 + 1) × 100 + 25 = 125.
        return (Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])) * 100
                + Integer.parseInt(parts[2]);
    }

    /** The text watch sets its text as it draws. */
    private String text() {
        TextView view = root.findViewById(R.id.stop_watch_bottom_text_watch);
        // A 1×1 bitmap is enough to serve as the canvas for the draw call.
        view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        return view.getText().toString();
    }

    private float angle() {
        // Reads the dial's private angle field by reflection, unboxed to float.
        return ReflectionHelpers.getField(root.findViewById(R.id.stop_watch_main), "angle");
    }

    private void click(int id) {
        root.findViewById(id).performClick();
        // The 20 ms let posted work and the next paused frame run after the click.
        idle(20);
    }
}
