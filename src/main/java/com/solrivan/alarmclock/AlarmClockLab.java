package com.solrivan.alarmclock;

/**
 * The alarm being edited: one shared draft. ClockAddAlarm fills it, and ClockRemind,
 * ClockRepeatActivity and RingPickerDialog reach the same object through buildLab and write their
 * choice into it.
 */
public class AlarmClockLab extends AlarmClock {
    private static AlarmClockLab draft;

    private AlarmClockLab(int id, AlarmClockBuilder builder) {
        super(id, builder);
    }

    /**
     * Made from the builder the first time; later calls return the same draft as it stands.
     */
    public static synchronized AlarmClockLab create(int id, AlarmClockBuilder builder) {
        if (draft == null) {
            draft = new AlarmClockLab(id, builder);
        }
        return draft;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSnoozeCount(int snoozeCount) {
        this.snoozeCount = snoozeCount;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setRemindMinutes(int remindMinutes) {
        this.remindMinutes = remindMinutes;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
    }

    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }
}
