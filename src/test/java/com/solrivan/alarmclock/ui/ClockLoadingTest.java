/*
 * Robolectric tests of the splash screen ClockLoading, driven by advancing the main looper's clock
 * with idleFor. The first test checks that ClockMainActivity is started and the splash finishes at
 * exactly 1.5 seconds. The second checks that Back during the splash leaves no activity started.
 */
package com.solrivan.alarmclock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClockLoadingTest {

    @Test
    public void splashOpensMainScreenAfterOneAndAHalfSeconds() {
        ClockLoading loading = Robolectric.buildActivity(ClockLoading.class).setup().get();
        // 1400 ms is just short of the 1500 ms mark, so no start may have been queued yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(loading).getNextStartedActivity());

        // Another 100 ms brings the total to 1500 ms, when the delayed launch runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ClockMainActivity.class.getName(),
                shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void backDuringSplashDropsTheLaunch() {
        ActivityController<ClockLoading> controller = Robolectric.buildActivity(ClockLoading.class).setup();
        controller.get().onBackPressed();
        // Two seconds is well past the 1.5-second mark, so a launch that Back had not dropped
        // would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
