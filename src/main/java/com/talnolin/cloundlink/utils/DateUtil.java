/*
 * Formats dates and durations and slices meeting time strings. The slicing helpers rely on fixed
 * positions in "yyyy-MM-dd HH:mm" strings and return "" for shorter input. fromMeetingTime joins
 * these slices into a start-to-end range.
 */
package com.talnolin.cloundlink.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间格式化。会议时间字符串形如 "yyyy-MM-dd HH:mm[:ss]"
 */
public class DateUtil {

    /**
     * 按本地时区格式化时间点，例如 ("MM/dd HH:mm", now) 得 "03/08 14:05"
     */
    public static String fromLongToDate1(String format, long time) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe, and
        // the device's default time zone applies.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 格式化时长（毫秒），不受时区影响，例如 ("HH:mm:ss", 3725000) 得 "01:02:05"
     */
    public static String fromLongToDate(String format, long duration) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // UTC keeps the local offset out of the duration. Negative values are clamped to 0, and HH
        // wraps past a day, so 90000000 ms (25 h) gives "01:00:00".
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(Math.max(0, duration)));
    }

    /**
     * 会议时间的日期部分 "yyyy-MM-dd"
     */
    public static String getMeetingTimeMMDD(String meetingTime) {
        // Needs at least 10 characters; for example "2024-05-06 09:00" gives "2024-05-06".
        return TextUtils.isEmpty(meetingTime) || meetingTime.length() < 10 ? "" : meetingTime.substring(0, 10);
    }

    /**
     * 会议时间的时刻部分 "HH:mm"
     */
    public static String getMeetingTimeHHMM(String meetingTime) {
        // Takes characters 11 to 15, so "2024-05-06 09:00:00" gives "09:00" and the seconds are
        // dropped.
        return TextUtils.isEmpty(meetingTime) || meetingTime.length() < 16 ? "" : meetingTime.substring(11, 16);
    }

    /**
     * 会议起止时间："2024/05/06 09:00-10:30"；跨天时结束时间带日期："2024/05/06 23:00-2024/05/07 01:00"
     */
    public static String fromMeetingTime(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || startTime.length() < 16) {
            return "";
        }
        String result = toSlashDate(startTime) + " " + getMeetingTimeHHMM(startTime);
        // Without a usable end time, only the start is shown, for example "2024/05/06 09:00".
        if (TextUtils.isEmpty(endTime) || endTime.length() < 16) {
            return result;
        }
        // When the date parts match, the end shows its time only.
        String end = getMeetingTimeMMDD(startTime).equals(getMeetingTimeMMDD(endTime))
                ? getMeetingTimeHHMM(endTime) : toSlashDate(endTime) + " " + getMeetingTimeHHMM(endTime);
        return result + "-" + end;
    }

    /**
     * 邀请分享中的会议时间，与会中显示相同
     */
    public static String formatShareTime(String startTime, String endTime) {
        return fromMeetingTime(startTime, endTime);
    }

    /**
     * 把 UTC 时间字符串转换为本地时区的时间字符串
     */
    public static String utcToLocalDate(String utcTime, String utcFormat, String localFormat) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat(utcFormat, Locale.getDefault());
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The string is parsed as UTC and then formatted in the default zone; on a parse
            // failure or null input the original string is returned.
            Date date = utc.parse(utcTime);
            return new SimpleDateFormat(localFormat, Locale.getDefault()).format(date);
        } catch (ParseException | NullPointerException e) {
            android.util.Log.e("DateUtil", "utcToLocalDate: " + e.getMessage());
            return utcTime;
        }
    }

    /**
     * 本地时间 "yyyy-MM-dd HH:mm:ss" 转为毫秒时间戳，解析失败为 0
     */
    public static long formatCalenderTime(String localTime) {
        try {
            // Seconds are required: "2024-05-06 09:00" fails to parse and yields 0.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(localTime);
            return date == null ? 0 : date.getTime();
        } catch (ParseException | NullPointerException e) {
            android.util.Log.e("DateUtil", "formatCalenderTime: " + e.getMessage());
            return 0;
        }
    }

    private static String toSlashDate(String meetingTime) {
        return getMeetingTimeMMDD(meetingTime).replace('-', '/');
    }
}
