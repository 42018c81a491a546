/*
 * Robolectric tests of ClockMainActivity. They cover its three tabs and pager, the rating prompt
 * over successive launches, the exit dialog on Back, and Back closing the full-screen ad. Before
 * each test, setUp calls AdsLifecycleTest.resetKit and pauses the Choreographer. launch builds a
 * fresh activity and waits for its alarm list. launchForPrompt and pressBack detect a newly shown
 * dialog by comparing ShadowDialog.getLatestDialog before and after. The launch count in the
 * "boot" preferences carries across launches within one test, so the order of launches in a test
 * decides which ones show the prompt.
 */
package com.solrivan.alarmclock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.client.AdsLifecycleTest;
import com.toolsahead.alarmclock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClockMainActivityTest {
    /**
     * Index-aligned with the pager: entry i is the tab of page i, and INDICATORS[i] is that page's
     * indicator view.
     */
    private static final int[] TABS = {R.id.main_time_clock_icon, R.id.main_alarm_clock_icon,
            R.id.main_stop_watch_icon};
    private static final int[] INDICATORS = {R.id.view_left, R.id.view_middle, R.id.view_right};

    @Before
    public void setUp() throws Exception {
        AdsLifecycleTest.resetKit();
        // frames wait for the clock, so the banner's animation does not run the clock ahead
        ShadowChoreographer.setPaused(true);
    }

    /** One launch of the main screen, its alarm list loaded. */
    private static ClockMainActivity launch() throws InterruptedException {
        // Each round sleeps 50 ms of real time so work off the main thread can post back, then
        // drains 20 ms of looper time. That is 300 ms of wall time and 120 ms of looper time over
        // the six rounds.
        ClockMainActivity activity = Robolectric.buildActivity(ClockMainActivity.class).setup().get();
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return activity;
    }

    /** The rating prompt this launch showed, or null. */
    private static Dialog launchForPrompt() throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Identity comparison: if no dialog was created, the latest is the same object as before
        // and null is returned; a new dialog already dismissed also yields null.
        return prompt != before && prompt.isShowing() ? prompt : null;
    }

    /** The dialog that Back showed, or null. */
    private static Dialog pressBack(ClockMainActivity activity) {
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != before && dialog.isShowing() ? dialog : null;
    }

    private static void assertPage(ClockMainActivity activity, int page) {
        assertEquals(page, ((ViewPager) activity.findViewById(R.id.main_view_pager)).getCurrentItem());
        for (int i = 0; i < 3; i++) {
            assertEquals(i == page ? View.VISIBLE : View.GONE,
                    activity.findViewById(INDICATORS[i]).getVisibility());
            assertEquals(i == page ? 1f : 0.5f, activity.findViewById(TABS[i]).getAlpha(), 0f);
        }
    }

    @Test
    public void opensOnTheAlarmPageAndEachTabScrollsToItsPage() throws Exception {
        ClockMainActivity activity = launch();
        // The screen opens on page 1, the alarm page, not page 0.
        assertPage(activity, 1);
        for (int page : new int[] {0, 1, 2}) {
            activity.findViewById(TABS[page]).performClick();
            // Idling lets the pager's scroll and page-change updates run before the indicators and
            // alphas are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertPage(activity, page);
        }
    }

    @Test
    public void ratingPromptShowsOnTheSecondToFourthLaunch() throws Exception {
        for (int launch = 1; launch <= 5; launch++) {
            // With fresh preferences, launches 1 and 5 show no prompt, while launches 2, 3 and 4
            // do.
            assertEquals("launch " + launch, launch >= 2 && launch <= 4, launchForPrompt() != null);
        }
        // Every launch is counted, including those that showed no prompt.
        assertEquals(5, RuntimeEnvironment.getApplication()
                .getSharedPreferences("boot", Context.MODE_PRIVATE).getInt("count", 0));
    }

    @Test
    public void ratingPromptCloseOnlyClosesAndYesAnswersItForGood() throws Exception {
        // The first launch shows no prompt and only raises the count, so the next launch, the
        // second, shows it.
        launch();
        Dialog prompt = launchForPrompt();
        // Close dismisses the prompt without answering it, so the third launch shows it again.
        prompt.findViewById(R.id.cha).performClick();
        assertFalse(prompt.isShowing());

        prompt = launchForPrompt();
        // Yes on the third launch means the fourth, though inside the 2-to-4 window, shows no
        // prompt.
        prompt.findViewById(R.id.yes).performClick();
        assertFalse(prompt.isShowing());
        assertNull(launchForPrompt());
    }

    @Test
    public void newerRemoteVersionKeepsThePromptAway() throws Exception {
        // Stored in "ads_kit", where the kit's preferences are read. commit writes synchronously,
        // so the value is there before the splash runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("ads_kit", Context.MODE_PRIVATE).edit()
                .putString("cf", "{\"data\":{\"version\":2}}").commit();
        // The splash runs once before the two main-screen launches. Without the stored config, the
        // second launch would show the prompt.
        Robolectric.buildActivity(ClockLoading.class).setup();
        launch();
        assertNull(launchForPrompt());
    }

    @Test
    public void backOpensTheExitDialogWhoseYesAloneClosesTheApp() throws Exception {
        ClockMainActivity activity = launch();
        // Yes comes last because it finishes the activity; No and Close must each leave it running
        // for the next Back.
        for (int button : new int[] {R.id.no, R.id.cha, R.id.yes}) {
            Dialog exit = pressBack(activity);
            assertNotNull(exit);
            exit.findViewById(button).performClick();
            assertFalse(exit.isShowing());
            assertEquals(button == R.id.yes, activity.isFinishing());
        }
    }

    @Test
    public void backFirstClosesTheFullScreenAd() throws Exception {
        ClockMainActivity activity = launch();
        // Tapping the ad opens the full-screen ad container.
        activity.findViewById(R.id.main_ad).performClick();
        View fullAd = activity.findViewById(R.id.main_ad_full_fl);
        assertEquals(View.VISIBLE, fullAd.getVisibility());

        // The first Back only hides the ad and shows no dialog. The second shows the exit dialog,
        // and since no button is pressed the activity keeps running.
        assertNull(pressBack(activity));
        assertEquals(View.GONE, fullAd.getVisibility());
        assertNotNull(pressBack(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesTheFullScreenAdOfAScreenMadeAgain() {
        ActivityController<ClockMainActivity> controller = Robolectric.buildActivity(ClockMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // made again from its saved state, as after a rotation
        Bundle state = new Bundle();
        // Saves the instance state, then takes the first activity through its teardown.
        controller.saveInstanceState(state).pause().stop().destroy();
        // setup(state) passes the saved bundle to the new activity, so it is rebuilt from that
        // state.
        ClockMainActivity activity = Robolectric.buildActivity(ClockMainActivity.class).setup(state).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        activity.findViewById(R.id.main_ad).performClick();
        // Back must close the ad on the rebuilt screen as it does on a fresh one.
        assertNull(pressBack(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.main_ad_full_fl).getVisibility());
    }
}
