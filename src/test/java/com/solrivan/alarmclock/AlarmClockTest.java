/*
 * Robolectric tests of AlarmClock.nextTime and of alarm storage. nextTime gives the next moment
 * after now at the alarm's hour and minute, kept to its days when any are set. The storage test
 * takes every field through a round trip of AlarmDao insert, update, delete and queryAll.
 */
package com.solrivan.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrivan.alarmclock.db.AlarmDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockTest {

    private static long time(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, so each time is exact to the minute and
        // compares equal with nextTime's result.
        calendar.clear();
        // Months are the 0-based Calendar constants, so DECEMBER is 11.
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    private static AlarmClock alarm(int hour, int minute) {
        AlarmClock alarmClock = new AlarmClock();
        alarmClock.hour = hour;
        alarmClock.minute = minute;
        return alarmClock;
    }

    @Test
    public void nextTimeWithoutDaysIsTheNextHourAndMinute() {
        // Friday 18 December 2026, 23:30
        long now = time(2026, Calendar.DECEMBER, 18, 23, 30);
        // 23:45 is still ahead that evening; 06:00 has passed, so it moves to the 19th.
        assertEquals(time(2026, Calendar.DECEMBER, 18, 23, 45), alarm(23, 45).nextTime(now));
        assertEquals(time(2026, Calendar.DECEMBER, 19, 6, 0), alarm(6, 0).nextTime(now));
        // the same minute has passed: tomorrow
        assertEquals(time(2026, Calendar.DECEMBER, 19, 23, 30), alarm(23, 30).nextTime(now));
        // across the end of the year
        assertEquals(time(2027, Calendar.JANUARY, 1, 7, 0),
                alarm(7, 0).nextTime(time(2026, Calendar.DECEMBER, 31, 8, 0)));
    }

    @Test
    public void nextTimeWithDaysIsTheNextOfItsDays() {
        long friday = time(2026, Calendar.DECEMBER, 18, 10, 0);
        AlarmClock monday = alarm(8, 0);
        monday.monday = true;
        // From Friday the 18th, the next Monday is the 21st.
        assertEquals(time(2026, Calendar.DECEMBER, 21, 8, 0), monday.nextTime(friday));

        AlarmClock weekend = alarm(9, 0);
        weekend.saturday = true;
        weekend.sunday = true;
        // Saturday the 19th comes before Sunday the 20th, so the earlier of the two days is taken.
        assertEquals(time(2026, Calendar.DECEMBER, 19, 9, 0), weekend.nextTime(friday));

        // its only day is today, but the time has passed: a week later
        AlarmClock fridayOnly = alarm(9, 0);
        fridayOnly.friday = true;
        assertEquals(time(2026, Calendar.DECEMBER, 25, 9, 0), fridayOnly.nextTime(friday));
        fridayOnly.hour = 11;
        // At 11:00 the Friday time is still ahead of 10:00, so it falls the same day.
        assertEquals(time(2026, Calendar.DECEMBER, 18, 11, 0), fridayOnly.nextTime(friday));
    }

    @Test
    public void storedAlarmsComeBackNewestFirstWithAllTheirValues() {
        AlarmClock first = alarm(6, 15);
        first.label = "Every day";
        AlarmDao.insert(RuntimeEnvironment.getApplication(), first);
        AlarmClock second = alarm(7, 45);
        second.enabled = true;
        second.label = "Weekend";
        second.ringtone = "Soft bell";
        second.volume = 4;
        second.vibrate = true;
        second.remindMinutes = 20;
        second.sunday = true;
        second.monday = true;
        second.tuesday = true;
        second.wednesday = true;
        second.thursday = true;
        second.friday = true;
        second.saturday = true;
        AlarmDao.insert(RuntimeEnvironment.getApplication(), second);

        // queryAll lists newest first: second at index 0, then first.
        List<AlarmClock> alarms = AlarmDao.queryAll(RuntimeEnvironment.getApplication());
        assertEquals(2, alarms.size());
        AlarmClock loaded = alarms.get(0);
        assertEquals(7, loaded.hour);
        assertEquals(45, loaded.minute);
        assertTrue(loaded.enabled);
        assertEquals("Weekend", loaded.label);
        assertEquals("Soft bell", loaded.ringtone);
        assertEquals(4, loaded.volume);
        assertTrue(loaded.vibrate);
        assertEquals(20, loaded.remindMinutes);
        assertTrue(loaded.sunday && loaded.monday && loaded.tuesday && loaded.wednesday
                && loaded.thursday && loaded.friday && loaded.saturday);
        // With all seven days set, this is the next 07:45 from now.
        assertEquals(loaded.nextTime(System.currentTimeMillis()), loaded.nextAlarmTime);
        assertEquals("Every day", alarms.get(1).label);
        // alarm() sets neither enabled nor any day, and these defaults come back from storage
        // unchanged.
        assertFalse(alarms.get(1).enabled || alarms.get(1).hasDays());

        loaded.volume = 2;
        loaded.saturday = false;
        AlarmDao.update(RuntimeEnvironment.getApplication(), loaded);
        // update writes the changed volume and Saturday by id, and delete removes the other row by
        // id, leaving one row.
        AlarmDao.delete(RuntimeEnvironment.getApplication(), alarms.get(1).id);
        alarms = AlarmDao.queryAll(RuntimeEnvironment.getApplication());
        assertEquals(1, alarms.size());
        assertEquals(2, alarms.get(0).volume);
        assertFalse(alarms.get(0).saturday);
    }
}
