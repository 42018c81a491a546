package com.solrivan.alarmclock.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solrivan.alarmclock.AlarmClock;
import com.solrivan.alarmclock.AlarmClockLab;
import com.solrivan.alarmclock.AlarmClockService;

/**
 * Sets and removes the exact AlarmManager alarms that start AlarmClockService for an alarm's id.
 */
public class AlarmScheduler {

    public static void schedule(Context context, AlarmClock alarmClock) {
        alarmClock.nextAlarmTime = alarmClock.nextTime(System.currentTimeMillis());
        set(context, alarmClock.id, alarmClock.nextAlarmTime, false);
    }

    public static void scheduleDraft(Context context, AlarmClockLab alarmDraft) {
        schedule(context, alarmDraft);
    }

    /**
     * The ring again remindMinutes after now; it has its own PendingIntent, so the alarm's next
     * ring stays set.
     */
    public static void scheduleReminder(Context context, AlarmClock alarmClock) {
        set(context, alarmClock.id, System.currentTimeMillis() + alarmClock.remindMinutes * 60000L, true);
    }

    /**
     * Removes the alarm's next ring and its reminder.
     */
    public static void cancel(Context context, int id) {
        alarmManager(context).cancel(pendingIntent(context, id, false));
        alarmManager(context).cancel(pendingIntent(context, id, true));
    }

    private static void set(Context context, int id, long time, boolean remind) {
        alarmManager(context).setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent(context, id, remind));
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent pendingIntent(Context context, int id, boolean remind) {
        Intent intent = new Intent(context, AlarmClockService.class);
        intent.putExtra(AlarmClockService.EXTRA_ID, id);
        intent.putExtra(AlarmClockService.EXTRA_REMIND, remind);
        return PendingIntent.getService(context, remind ? -id : id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
