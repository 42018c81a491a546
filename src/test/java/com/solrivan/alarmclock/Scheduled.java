package com.solrivan.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Reads the AlarmManager alarms that AlarmScheduler set.
 */
public class Scheduled {

    /**
     * The alarm that starts AlarmClockService for this id, a reminder or not; null when none.
     */
    public static ShadowAlarmManager.ScheduledAlarm alarm(Context context, int id, boolean remind) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra("id", -1) == id && intent.getBooleanExtra("remind", false) == remind) {
                assertEquals(AlarmClockService.class.getName(), intent.getComponent().getClassName());
                return alarm;
            }
        }
        return null;
    }

    /**
     * When the alarm for this id rings next, -1 when it is not set.
     */
    public static long time(Context context, int id) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(context, id, false);
        return alarm == null ? -1 : alarm.triggerAtTime;
    }
}
