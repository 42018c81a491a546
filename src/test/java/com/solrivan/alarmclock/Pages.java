package com.solrivan.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Hosts one page's fragment in an activity and lets time pass, for the timer and stopwatch tests,
 * and keeps the tests that compare shown times with the clock away from a minute's end.
 */
public class Pages {

    /** The fragment's view, shown in an AppCompatActivity, with frames paused on the clock. */
    public static View show(Fragment fragment) {
        ShadowChoreographer.setPaused(true);
        AppCompatActivity activity =
                Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle(100);
        return fragment.getView();
    }

    /** In steps, as a paused choreographer draws a frame only when the clock passes one. */
    public static void idle(long millis) {
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits on the real clock until the next minute has begun when this one ends in less than the
     * ten seconds a test may take, so a time the app shows and the test's own reading of the clock
     * fall in one minute.
     */
    public static void awayFromAMinutesEnd() {
        long toNextMinute = 60000 - System.currentTimeMillis() % 60000;
        if (toNextMinute < 10000) {
            try {
                Thread.sleep(toNextMinute + 100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void assertVisible(View root, boolean visible, int... ids) {
        for (int id : ids) {
            assertEquals(root.getResources().getResourceEntryName(id), visible,
                    root.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }
}
