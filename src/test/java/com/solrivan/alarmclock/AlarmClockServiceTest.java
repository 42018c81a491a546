/*
 * Robolectric tests of alarm scheduling and ringing. Each test stores an alarm through AlarmDao,
 * then drives AlarmScheduler or starts AlarmClockService with an intent carrying the alarm id and
 * a remind flag. It then reads the alarms set in the shadow alarm manager through Scheduled.alarm.
 * Ringing is checked through the shadow media player, the audio manager, the vibrator and the sent
 * broadcasts.
 */
package com.solrivan.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import com.solrivan.alarmclock.db.AlarmDao;
import com.solrivan.alarmclock.schedule.AlarmScheduler;
import com.toolsahead.alarmclock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every media source reports a 1000 ms duration and no preparation delay, so the player
        // the service creates can be prepared and started without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private AlarmClock store(int hour, boolean enabled, boolean monday) {
        AlarmClock alarmClock = new AlarmClock();
        alarmClock.hour = hour;
        alarmClock.enabled = enabled;
        alarmClock.monday = monday;
        alarmClock.ringtone = "Soft bell";
        alarmClock.volume = 7;
        alarmClock.vibrate = true;
        alarmClock.remindMinutes = 5;
        AlarmDao.insert(app, alarmClock);
        // queryAll lists the newest first, so index 0 is the row just inserted, now with its
        // database id.
        return AlarmDao.queryAll(app).get(0);
    }

    private ShadowAlarmManager.ScheduledAlarm scheduled(int id, boolean remind) {
        return Scheduled.alarm(app, id, remind);
    }

    private void ring(int id, boolean remind) {
        Intent intent = new Intent(app, AlarmClockService.class).putExtra("id", id).putExtra("remind", remind);
        // Start flags 0 and start id 1; the id and remind extras decide whether the main alarm or
        // its reminder rings.
        Robolectric.buildService(AlarmClockService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void scheduleSetsAnExactAlarmAtTheNextTimeAndCancelRemovesIt() {
        AlarmClock alarmClock = store(8, true, false);
        AlarmScheduler.schedule(app, alarmClock);
        // schedule sets the main alarm at the alarm's own nextTime; after cancel, both the main
        // alarm and the reminder must be gone.
        assertEquals(alarmClock.nextTime(System.currentTimeMillis()), scheduled(alarmClock.id, false).triggerAtTime);
        AlarmScheduler.scheduleReminder(app, alarmClock);
        AlarmScheduler.cancel(app, alarmClock.id);
        assertNull(scheduled(alarmClock.id, false));
        assertNull(scheduled(alarmClock.id, true));
    }

    @Test
    public void plainStartSchedulesEveryEnabledAlarm() {
        AlarmClock on = store(6, true, true);
        AlarmClock off = store(7, false, true);
        // A start with no extras sets the main alarm for stored alarms, and only the enabled one
        // gets it.
        Robolectric.buildService(AlarmClockService.class).create().startCommand(0, 1);
        assertTrue(scheduled(on.id, false) != null);
        assertNull(scheduled(off.id, false));
    }

    @Test
    public void aRepeatingAlarmRingsRemindsOnceAndIsSetForItsNextDay() {
        AlarmClock alarmClock = store(6, true, true);
        final ShadowMediaPlayer[] shadowPlayer = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadowPlayer[0] = shadow);
        ring(alarmClock.id, false);

        // The stored ringtone name "Soft bell" is played from the raw resource soft_bell through
        // an android.resource URI.
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.soft_bell)),
                shadowPlayer[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowPlayer[0].getState());
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The alarm stream ends at its maximum volume.
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        long reminder = scheduled(alarmClock.id, true).triggerAtTime - System.currentTimeMillis();
        // remindMinutes is 5, so the reminder lies at most 5 minutes ahead; the 4-minute lower
        // bound leaves room for the time spent since it was set.
        assertTrue(reminder > 4 * 60000 && reminder <= 5 * 60000);
        assertEquals(alarmClock.nextTime(System.currentTimeMillis()), scheduled(alarmClock.id, false).triggerAtTime);
        // The REST_TIME broadcast is what makes the main page reload its alarms.
        assertEquals("com.ivy.alarmclock.REST_TIME", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // five minutes later the reminder rings, and sets no further reminder
        long reminderTime = scheduled(alarmClock.id, true).triggerAtTime;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        ring(alarmClock.id, true);
        // The reminder alarm keeps its earlier time, so ringing as a reminder set no new reminder.
        assertEquals(reminderTime, scheduled(alarmClock.id, true).triggerAtTime);
    }

    @Test
    public void aOneTimeAlarmIsSwitchedOffAfterRinging() {
        AlarmClock alarmClock = store(6, true, false);
        ring(alarmClock.id, false);
        List<AlarmClock> alarms = AlarmDao.queryAll(app);
        // The one-time alarm is stored disabled and its main alarm is not set again, but the
        // reminder set when it rang remains.
        assertFalse(alarms.get(0).enabled);
        assertNull(scheduled(alarmClock.id, false));
        assertTrue(scheduled(alarmClock.id, true) != null);
    }
}
