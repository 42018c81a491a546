/*
 * Reads and writes alarms as rows of one SQLite table through a helper kept in a static field.
 * Every public method goes through database, which builds the helper for the current application
 * context and opens the database, creating the table on first use. Booleans are stored as 1 and 0,
 * and the seven days are separate columns named by DAYS. queryAll rebuilds AlarmClock objects
 * field by field and stamps each with its next ring time, computed from one shared now.
 */
package com.solrivan.alarmclock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrivan.alarmclock.AlarmClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the alarms in one SQLite table. queryAll lists them newest first, each with its
 * nextAlarmTime.
 */
public class AlarmDao {
    private static final String TABLE = "alarm";
    /**
     * These give both the column names and their order: index 0 is Sunday, as in the days arrays
     * of queryAll and values.
     */
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    private static AlarmOpenHelper helper;

    private static class AlarmOpenHelper extends SQLiteOpenHelper {
        private final Context context;

        AlarmOpenHelper(Context context) {
            // Database file alarm_clock.db at schema version 1; onCreate runs when that file does
            // not yet exist.
            super(context, "alarm_clock.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Builds ", sunday INTEGER, ..., saturday INTEGER" to append after trigger_time.
            StringBuilder days = new StringBuilder();
            for (String day : DAYS) {
                days.append(", ").append(day).append(" INTEGER");
            }
            // AUTOINCREMENT stops ids from being reused after a delete, so a higher id is a later
            // insert.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, enabled INTEGER,"
                    + " hour INTEGER, minute INTEGER, label TEXT, snooze_count INTEGER, ringtone TEXT,"
                    + " volume INTEGER, vibrate INTEGER, remind_minutes INTEGER, trigger_time INTEGER" + days + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * One helper for the application; a new application (as in each test) gets a new one.
     */
    private static synchronized SQLiteDatabase database(Context context) {
        // The application context outlives activities, so the static helper holds no activity.
        Context app = context.getApplicationContext();
        if (helper == null || helper.context != app) {
            helper = new AlarmOpenHelper(app);
        }
        return helper.getWritableDatabase();
    }

    public static void insert(Context context, AlarmClock alarmClock) {
        // The row gets its id from the database; that id is not written back into alarmClock.
        database(context).insert(TABLE, null, values(alarmClock));
    }

    public static void update(Context context, AlarmClock alarmClock) {
        // Rewrites every column except id for the matching row; if no row matches, nothing
        // changes.
        database(context).update(TABLE, values(alarmClock), "id = ?", new String[]{String.valueOf(alarmClock.id)});
    }

    public static void delete(Context context, int id) {
        database(context).delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public static List<AlarmClock> queryAll(Context context) {
        List<AlarmClock> alarmClocks = new ArrayList<>();
        // Uses one now for every row, so all nextAlarmTime values are computed against the same
        // instant.
        long now = System.currentTimeMillis();
        // Highest id first, which by AUTOINCREMENT is the newest alarm.
        Cursor cursor = database(context).query(TABLE, null, null, null, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                AlarmClock alarmClock = new AlarmClock();
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column; the
                // finally block still closes the cursor.
                alarmClock.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                alarmClock.enabled = cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) == 1;
                alarmClock.hour = cursor.getInt(cursor.getColumnIndexOrThrow("hour"));
                alarmClock.minute = cursor.getInt(cursor.getColumnIndexOrThrow("minute"));
                alarmClock.label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
                alarmClock.snoozeCount = cursor.getInt(cursor.getColumnIndexOrThrow("snooze_count"));
                alarmClock.ringtone = cursor.getString(cursor.getColumnIndexOrThrow("ringtone"));
                alarmClock.volume = cursor.getInt(cursor.getColumnIndexOrThrow("volume"));
                alarmClock.vibrate = cursor.getInt(cursor.getColumnIndexOrThrow("vibrate")) == 1;
                alarmClock.remindMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("remind_minutes"));
                alarmClock.triggerTime = cursor.getLong(cursor.getColumnIndexOrThrow("trigger_time"));
                boolean[] days = new boolean[DAYS.length];
                for (int i = 0; i < DAYS.length; i++) {
                    // Any stored value other than 1 reads as false.
                    days[i] = cursor.getInt(cursor.getColumnIndexOrThrow(DAYS[i])) == 1;
                }
                alarmClock.sunday = days[0];
                alarmClock.monday = days[1];
                alarmClock.tuesday = days[2];
                alarmClock.wednesday = days[3];
                alarmClock.thursday = days[4];
                alarmClock.friday = days[5];
                alarmClock.saturday = days[6];
                alarmClock.nextAlarmTime = alarmClock.nextTime(now);
                alarmClocks.add(alarmClock);
            }
        } finally {
            cursor.close();
        }
        return alarmClocks;
    }

    /**
     * Fills every column except id, so the same values serve both insert and update.
     */
    private static ContentValues values(AlarmClock alarmClock) {
        ContentValues values = new ContentValues();
        values.put("enabled", alarmClock.enabled ? 1 : 0);
        values.put("hour", alarmClock.hour);
        values.put("minute", alarmClock.minute);
        values.put("label", alarmClock.label);
        values.put("snooze_count", alarmClock.snoozeCount);
        values.put("ringtone", alarmClock.ringtone);
        values.put("volume", alarmClock.volume);
        values.put("vibrate", alarmClock.vibrate ? 1 : 0);
        values.put("remind_minutes", alarmClock.remindMinutes);
        values.put("trigger_time", alarmClock.triggerTime);
        // Same order as DAYS, so days[i] goes to column DAYS[i].
        boolean[] days = {alarmClock.sunday, alarmClock.monday, alarmClock.tuesday, alarmClock.wednesday,
                alarmClock.thursday, alarmClock.friday, alarmClock.saturday};
        for (int i = 0; i < DAYS.length; i++) {
            values.put(DAYS[i], days[i] ? 1 : 0);
        }
        return values;
    }
}
