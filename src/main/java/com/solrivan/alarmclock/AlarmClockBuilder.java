/*
 * Collects alarm settings in public fields through chained setters, each of which stores one value
 * and returns the same builder. The finished builder is then handed, with an id, to the AlarmClock
 * constructor or to AlarmClockLab.create. Nothing is reset between builds, so a builder reused for
 * several alarms keeps every field that a later chain does not set again.
 */
package com.solrivan.alarmclock;

public class AlarmClockBuilder {
    /**
     * Fields keep their defaults (false, 0, null) until a setter runs; triggerTime, for example,
     * stays 0 unless setTriggerTime is called.
     */
    public String tag;
    public boolean enabled;
    public int hour;
    public int minute;
    public String label;
    public boolean repeat;
    public boolean sunday;
    public boolean monday;
    public boolean tuesday;
    public boolean wednesday;
    public boolean thursday;
    public boolean friday;
    public int snoozeCount;
    public String ringtone;
    public int volume;
    public boolean vibrate;
    public int ringDuration;
    public long triggerTime;

    public AlarmClockBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public AlarmClockBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AlarmClockBuilder setHour(int hour) {
        this.hour = hour;
        return this;
    }

    public AlarmClockBuilder setMinute(int minute) {
        this.minute = minute;
        return this;
    }

    public AlarmClockBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public AlarmClockBuilder setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    public AlarmClockBuilder setSunday(boolean sunday) {
        this.sunday = sunday;
        return this;
    }

    public AlarmClockBuilder setSnoozeCount(int snoozeCount) {
        this.snoozeCount = snoozeCount;
        return this;
    }

    public AlarmClockBuilder setRingtone(String ringtone) {
        this.ringtone = ringtone;
        return this;
    }

    public AlarmClockBuilder setMonday(boolean monday) {
        this.monday = monday;
        return this;
    }

    public AlarmClockBuilder setVolume(int volume) {
        this.volume = volume;
        return this;
    }

    public AlarmClockBuilder setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
        return this;
    }

    public AlarmClockBuilder setRingDuration(int ringDuration) {
        this.ringDuration = ringDuration;
        return this;
    }

    public AlarmClockBuilder setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
        return this;
    }

    /**
     * Passes this builder and the given id to the AlarmClock constructor; AlarmFragment builds
     * each of its default alarms with id 0.
     */
    public AlarmClock build(int id) {
        return new AlarmClock(id, this);
    }

    /**
     * Same inputs as build, but routed through AlarmClockLab.create instead of a constructor.
     */
    public AlarmClockLab buildLab(int id) {
        return AlarmClockLab.create(id, this);
    }

    public AlarmClockBuilder setThursday(boolean thursday) {
        this.thursday = thursday;
        return this;
    }

    public AlarmClockBuilder setFriday(boolean friday) {
        this.friday = friday;
        return this;
    }

    public AlarmClockBuilder setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public AlarmClockBuilder setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
        return this;
    }
}
