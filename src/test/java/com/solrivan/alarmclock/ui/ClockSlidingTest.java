/*
 * Robolectric tests of swipe-back on ClockDelete. Touch events are sent to the window's decor
 * view, and the screen's offset is read as the translationX of the first child of the
 * SlidingLayoutw found in the decor. A long drag from the left edge slides the screen fully off
 * and finishes the activity. A short one springs back, and one that starts away from the edge or
 * runs mostly downward never moves the screen.
 */
package com.solrivan.alarmclock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solrivan.alarmclock.SlidingLayoutw;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Swipe back on ClockDelete, a screen built on ClockSliding. */
@RunWith(RobolectricTestRunner.class)
public class ClockSlidingTest {
    private ClockDelete activity;
    private View decor;
    private View content;
    private long downTime;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ClockDelete.class,
                ClockDelete.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        decor = activity.getWindow().getDecorView();
        // Scans the decor's children for the SlidingLayoutw; if none is found, content stays null
        // and the tests fail when reading it.
        for (int i = 0; i < ((ViewGroup) decor).getChildCount(); i++) {
            if (((ViewGroup) decor).getChildAt(i) instanceof SlidingLayoutw) {
                content = ((ViewGroup) ((ViewGroup) decor).getChildAt(i)).getChildAt(0);
            }
        }
    }

    private void touch(int action, float x, float y) {
        // Every event of one gesture shares the downTime set in drag, so the touch system treats
        // them as one gesture.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        decor.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags from x to toX and down by dy; returns the screen's offset just before the finger lifts. */
    private float drag(float x, float toX, float dy) {
        downTime = SystemClock.uptimeMillis();
        float y = decor.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Four moves in quarter steps. For example, from x 5 to 0.8 of the width, the last move
        // lands exactly on toX.
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, x + (toX - x) * i / 4, y + dy * i / 4);
        }
        // Read before lifting, because the release animates the offset to 0 or to the full width.
        float offset = content.getTranslationX();
        touch(MotionEvent.ACTION_UP, toX, y + dy);
        // One second of looper time lets the settle animation finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return offset;
    }

    @Test
    public void dragFromTheLeftEdgeSlidesTheScreenAwayAndFinishes() {
        int width = decor.getWidth();
        // A drag to 0.8 of the width ends with the screen exactly one width across, and the
        // activity finishing.
        assertTrue(drag(5, width * 0.8f, 0) > 0);
        assertEquals(width, content.getTranslationX(), 0f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortDragSpringsBack() {
        // A drag to a fifth of the width moves the screen during the drag but returns it to 0.
        assertTrue(drag(5, decor.getWidth() / 5f, 0) > 0);
        assertEquals(0f, content.getTranslationX(), 0f);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dragAwayFromTheEdgeOrMostlyDownLeavesTheScreen() {
        // Starting at a third of the width is not an edge drag, so the offset stays 0.
        assertEquals(0f, drag(decor.getWidth() / 3f, decor.getWidth() * 0.9f, 0), 0f);
        // On a screen taller than it is wide, the downward 0.45 of the height exceeds the sideways
        // 0.4 of the width, and the screen stays put.
        assertEquals(0f, drag(5, decor.getWidth() * 0.4f, decor.getHeight() * 0.45f), 0f);
        assertFalse(activity.isFinishing());
    }
}
