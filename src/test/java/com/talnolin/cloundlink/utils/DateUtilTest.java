/*
 * Runs the date helpers with the JVM default zone fixed to Asia/Shanghai, so expected clock times
 * do not depend on the machine. setUp saves the old default and tearDown restores it, because
 * TimeZone.setDefault changes the whole process and would leak into later tests.
 */
package com.talnolin.cloundlink.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Dates and durations shown by the meeting list, meeting title and recent calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilTest {
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        // Shanghai is UTC+8 with no daylight saving, so the UTC case below shifts by exactly eight
        // hours on any date.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void talkTimeIsADurationNotAClockTime() {
        // 3725000 ms is 3600 + 120 + 5 seconds, so the result is 01:02:05. The expected value
        // shows it is read as a duration: the UTC+8 zone must not add eight hours.
        assertEquals("01:02:05", DateUtil.fromLongToDate("HH:mm:ss", 3725000L));
        assertEquals("00:00:00", DateUtil.fromLongToDate("HH:mm:ss", 0L));
    }

    @Test
    public void meetingTimeShowsEndDateOnlyWhenItIsAnotherDay() {
        assertEquals("2024/05/06 09:00-10:30",
                DateUtil.fromMeetingTime("2024-05-06 09:00:00", "2024-05-06 10:30:00"));
        // Start and end fall on different days, so the end keeps its date. These inputs have no
        // seconds, and they are expected to parse as well.
        assertEquals("2024/05/06 23:00-2024/05/07 01:00",
                DateUtil.fromMeetingTime("2024-05-06 23:00", "2024-05-07 01:00"));
        assertEquals("2024/05/06 09:00", DateUtil.fromMeetingTime("2024-05-06 09:00", ""));
        assertEquals("", DateUtil.fromMeetingTime(null, null));
    }

    @Test
    public void bookedStartTimeInUtcGoesToTheLocalCalendar() {
        String local = DateUtil.utcToLocalDate("2024-05-06 01:30:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        // 01:30 UTC plus eight hours gives 09:30 local.
        assertEquals("2024-05-06 09:30:00", local);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(DateUtil.formatCalenderTime(local));
        assertEquals(9, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, c.get(Calendar.MINUTE));
    }

    @Test
    public void meetingListGroupsByStartDayWithTodayAndTomorrow() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        String today = day.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = day.format(c.getTime());

        // String2DateConf is expected to drop the time from a start such as today 15:00, leaving
        // the day that the list uses as its group key.
        String key = TimeUtils.String2DateConf(today + " 15:00");
        assertEquals(today, key);
        assertTrue(TimeUtils.isToday(key));
        assertFalse(TimeUtils.IsTomorrowday(key));
        assertTrue(TimeUtils.IsTomorrowday(TimeUtils.String2DateConf(tomorrow + " 08:00")));
        assertEquals("15:00", DateUtil.getMeetingTimeHHMM(today + " 15:00:00"));
    }
}
