package com.solrivan.alarmclock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;

import com.solrivan.alarmclock.db.AlarmDao;
import com.solrivan.alarmclock.schedule.AlarmScheduler;
import com.toolsahead.alarmclock.R;

import java.util.Arrays;
import java.util.List;

/**
 * Started plainly, it schedules every enabled alarm. Started by a scheduled alarm (extra "id"), it
 * rings that alarm, sets its next ring and tells AlarmFragment through "com.ivy.alarmclock.REST_TIME".
 */
public class AlarmClockService extends Service {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_REMIND = "remind";
    public static final String ACTION_REST_TIME = "com.ivy.alarmclock.REST_TIME";

    private MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<AlarmClock> alarmClocks = AlarmDao.queryAll(this);
        if (intent == null || !intent.hasExtra(EXTRA_ID)) {
            for (AlarmClock alarmClock : alarmClocks) {
                if (alarmClock.enabled) {
                    AlarmScheduler.schedule(this, alarmClock);
                }
            }
            return START_NOT_STICKY;
        }
        int id = intent.getIntExtra(EXTRA_ID, 0);
        for (AlarmClock alarmClock : alarmClocks) {
            if (alarmClock.id == id) {
                ring(alarmClock);
                if (!intent.getBooleanExtra(EXTRA_REMIND, false)) {
                    setNextRing(alarmClock);
                }
                sendBroadcast(new Intent(ACTION_REST_TIME));
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * A first ring (not a reminder) sets one reminder, then the next of its days, or switches a
     * one-time alarm off.
     */
    private void setNextRing(AlarmClock alarmClock) {
        if (alarmClock.remindMinutes > 0) {
            AlarmScheduler.scheduleReminder(this, alarmClock);
        }
        if (alarmClock.hasDays()) {
            AlarmScheduler.schedule(this, alarmClock);
        } else {
            alarmClock.setEnabled(false);
            AlarmDao.update(this, alarmClock);
        }
    }

    /**
     * Plays the alarm's ringtone on the alarm stream at its volume (0 to 7) and vibrates if set.
     */
    private void ring(AlarmClock alarmClock) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmClock.volume * max / 7, 0);
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_ALARM);
        try {
            player.setDataSource(this, android.net.Uri.parse("android.resource://" + getPackageName() + "/"
                    + ringtoneSound(alarmClock.ringtone)));
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (alarmClock.vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(new long[]{0, 500, 500, 500, 500, 500}, -1);
        }
    }

    /**
     * The raw tone of a ringtone name; an unknown name plays the first one.
     */
    private int ringtoneSound(String ringtone) {
        List<String> names = Arrays.asList(getResources().getStringArray(R.array.ringtones));
        TypedArray sounds = getResources().obtainTypedArray(R.array.ringtone_sounds);
        int sound = sounds.getResourceId(Math.max(0, names.indexOf(ringtone)), 0);
        sounds.recycle();
        return sound;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
