/*
 * Robolectric tests of the ads kit's lifecycle. Before init, the kit drops events and fails ads at
 * once; after init, it passes them to the analytics and ads services. The tests count those
 * services' log lines under the tags AnalyseFacade and AdsFacade. Every test starts from cleared
 * static fields. Within a test, whatever the kit wrote to shared preferences stays.
 */
package com.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.solrivan.alarmclock.ui.ClockLoading;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsLifecycleTest {

    /** Clears the kit's static state, as a new process would. */
    public static void resetKit() throws Exception {
        // These are the four static fields set back to null; if one is renamed in the kit,
        // getDeclaredField throws NoSuchFieldException and every test here fails in setUp.
        for (String name : new String[] {"appContext", "remoteConfig", "config", "activityRef"}) {
            Field field = AdsLifecycle.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Count of the messages logged under tag that equal message. */
    public static int logged(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Exact equality, so a message with an extra or missing space counts as 0.
            count += item.msg.equals(message) ? 1 : 0;
        }
        return count;
    }

    private static Activity init() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsLifecycle.init(activity);
        return activity;
    }

    @Before
    public void setUp() throws Exception {
        resetKit();
    }

    @Test
    public void startInitsTheKitAndTracksFirstOpenOnlyOnTheFirstLaunch() throws Exception {
        // Launching the loading screen is what initializes the kit here; with no stored config,
        // getData gives "{}".
        Robolectric.buildActivity(ClockLoading.class).setup();
        assertEquals("{}", AdsLifecycle.getData());
        assertEquals(1, logged("AnalyseFacade", "trackEvent app_first_open"));

        // resetKit clears only static fields, so the count staying at 1 shows the second launch
        // did not track first open again.
        resetKit();
        Robolectric.buildActivity(ClockLoading.class).setup();
        assertEquals(1, logged("AnalyseFacade", "trackEvent app_first_open"));
    }

    @Test
    public void initCallsOnInitThenOnReady() {
        final List<String> calls = new ArrayList<>();
        AdsLifecycle.Options options = new AdsLifecycle.Options();
        options.callbacks = new InitCallbacks() {
            @Override
            public void onInit(String data) {
                calls.add("onInit " + data);
            }

            @Override
            public void onReady() {
                calls.add("onReady");
            }
        };
        AdsLifecycle.init(Robolectric.buildActivity(Activity.class).setup().get(), options);
        // With no stored config onInit receives an empty string, hence "onInit " with its trailing
        // space, and onReady must come after it.
        assertEquals(Arrays.asList("onInit ", "onReady"), calls);
    }

    @Test
    public void logEventIsDroppedBeforeInitAndReachesAnalyticsAfter() {
        AdsLifecycle.logEvent("tab", "click", "", 1);
        // The empty label leaves two spaces between "click" and "1" in the logged line.
        assertEquals(0, logged("AnalyseFacade", "logEvent tab click  1"));
        init();
        AdsLifecycle.logEvent("tab", "click", "", 1);
        assertEquals(1, logged("AnalyseFacade", "logEvent tab click  1"));
    }

    @Test
    public void showAdFailsAtOnceBeforeInitAndGoesToTheAdsServiceAfter() {
        final int[] failed = new int[1];
        AdCallback callback = new AdCallback() {
            @Override
            public void onAdFailed() {
                failed[0]++;
            }
        };
        AdsLifecycle.showAd("inter", callback);
        assertEquals(1, failed[0]);
        // Before init the failure comes without the ads service being asked, so nothing is logged
        // under its tag.
        assertTrue(ShadowLog.getLogsForTag("AdsFacade").isEmpty());

        init();
        AdsLifecycle.showAd("inter", callback);
        // After init the callback still gets onAdFailed, making the count 2, but the request now
        // reaches the ads service's log.
        assertEquals(2, failed[0]);
        assertEquals(1, logged("AdsFacade", "showAd default"));
    }

    @Test
    public void storedConfigGivesItsDataSection() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ads_kit", Context.MODE_PRIVATE).edit()
                .putString("cf", "{\"ads\":{},\"data\":{\"version\":3}}").commit();
        init();
        // Only the "data" object of the stored config comes back, as JSON text; a stored config
        // still counts as a first open.
        assertEquals("{\"version\":3}", AdsLifecycle.getData());
        assertEquals(1, logged("AnalyseFacade", "trackEvent app_first_open"));
    }
}
