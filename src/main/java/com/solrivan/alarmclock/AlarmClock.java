/*
 * Holds one alarm's settings in public fields and works out when it next rings. The fields are
 * filled in three ways: directly by AlarmDao.queryAll, from a builder through the second
 * constructor, or from a Parcel. nextTime turns hour, minute and the seven day flags into the next
 * ring in milliseconds, and hasDays tells a repeating alarm from a one-time one. The Parcel
 * constructor and writeToParcel must keep the same field order, because a Parcel is read back in
 * the sequence it was written.
 */
package com.solrivan.alarmclock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * One stored alarm. Parcelable, so ClockAddAlarm can pass it as the "alarm_clock" extra.
 */
public class AlarmClock implements Parcelable {
    /**
     * Row id in AlarmDao's table. AlarmDao.values leaves it out, so an insert gets its id from the
     * database, and update and delete match on it.
     */
    public int id;
    public boolean enabled;
    public int hour;
    public int minute;
    public String label;
    public int snoozeCount;
    public String ringtone;
    /**
     * AlarmClockService.ring sets the alarm stream to volume * max / 7, so 7 is full volume and 0
     * is silent.
     */
    public int volume;
    public boolean vibrate;
    /**
     * Minutes after a first ring at which a reminder rings; AlarmClockService sets no reminder
     * when this is 0 or less.
     */
    public int remindMinutes;
    public boolean sunday;
    public boolean monday;
    public boolean tuesday;
    public boolean wednesday;
    public boolean thursday;
    public boolean friday;
    public boolean saturday;
    public long triggerTime;
    /**
     * Milliseconds of the next ring, set by AlarmDao when the alarm is loaded.
     */
    public long nextAlarmTime;

    /**
     * Left empty for AlarmDao.queryAll, which assigns every field itself.
     */
    public AlarmClock() {
    }

    /**
     * Takes the builder's values as they are now; the builder has no Saturday and no remind time.
     */
    public AlarmClock(int id, AlarmClockBuilder builder) {
        this.id = id;
        enabled = builder.enabled;
        hour = builder.hour;
        minute = builder.minute;
        label = builder.label;
        snoozeCount = builder.snoozeCount;
        ringtone = builder.ringtone;
        volume = builder.volume;
        vibrate = builder.vibrate;
        sunday = builder.sunday;
        monday = builder.monday;
        tuesday = builder.tuesday;
        wednesday = builder.wednesday;
        thursday = builder.thursday;
        friday = builder.friday;
        triggerTime = builder.triggerTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The first hour:minute after now that falls on one of its days, or on any day when no day is
     * set.
     */
    public long nextTime(long now) {
        // Calendar.getInstance uses the default time zone, so hour and minute are local wall-clock
        // time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Seconds are zeroed first, so at 07:30:20 an alarm for 07:30 is already past and moves to
        // tomorrow; a time equal to now also counts as past.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Example: it is Monday 08:00 and the alarm is 07:30 on Monday and Wednesday. Today's time
        // is past and Tuesday is not set, so Wednesday 07:30 is returned. The loop stops within
        // seven steps because hasDays guarantees at least one set day.
        if (hasDays()) {
            while (!isDaySet(calendar.get(Calendar.DAY_OF_WEEK))) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return calendar.getTimeInMillis();
    }

    public boolean hasDays() {
        return sunday || monday || tuesday || wednesday || thursday || friday || saturday;
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so only Saturday reaches default.
     */
    private boolean isDaySet(int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return sunday;
            case Calendar.MONDAY:
                return monday;
            case Calendar.TUESDAY:
                return tuesday;
            case Calendar.WEDNESDAY:
                return wednesday;
            case Calendar.THURSDAY:
                return thursday;
            case Calendar.FRIDAY:
                return friday;
            default:
                return saturday;
        }
    }

    protected AlarmClock(Parcel in) {
        id = in.readInt();
        enabled = in.readInt() == 1;
        hour = in.readInt();
        minute = in.readInt();
        label = in.readString();
        snoozeCount = in.readInt();
        ringtone = in.readString();
        volume = in.readInt();
        vibrate = in.readInt() == 1;
        remindMinutes = in.readInt();
        // The length of 7 must match the array written by writeToParcel, because readBooleanArray
        // rejects a different length.
        boolean[] days = new boolean[7];
        in.readBooleanArray(days);
        sunday = days[0];
        monday = days[1];
        tuesday = days[2];
        wednesday = days[3];
        thursday = days[4];
        friday = days[5];
        saturday = days[6];
        triggerTime = in.readLong();
        nextAlarmTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeString(label);
        dest.writeInt(snoozeCount);
        dest.writeString(ringtone);
        dest.writeInt(volume);
        dest.writeInt(vibrate ? 1 : 0);
        dest.writeInt(remindMinutes);
        dest.writeBooleanArray(new boolean[]{sunday, monday, tuesday, wednesday, thursday, friday, saturday});
        dest.writeLong(triggerTime);
        dest.writeLong(nextAlarmTime);
    }

    @Override
    public int describeContents() {
        // 0, because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a public static field named CREATOR; it rebuilds the alarm through the
     * Parcel constructor.
     */
    public static final Creator<AlarmClock> CREATOR = new Creator<AlarmClock>() {
        @Override
        public AlarmClock createFromParcel(Parcel in) {
            return new AlarmClock(in);
        }

        @Override
        public AlarmClock[] newArray(int size) {
            return new AlarmClock[size];
        }
    };
}
