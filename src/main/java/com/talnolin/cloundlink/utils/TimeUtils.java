/*
 * Formats the current date in three patterns and turns a meeting start time into its day key,
 * which isToday and IsTomorrowday compare against strings built with the same "yyyy-MM-dd" pattern
 * in the default locale and time zone.
 */
package com.talnolin.cloundlink.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 当天日期与会议分组日期
 */
public class TimeUtils {

    /** "yyyyMMdd"，用于文件名 */
    public static String getToday() {
        return format("yyyyMMdd", new Date());
    }

    /** "yyyy-MM-dd" */
    public static String getToday2() {
        return format("yyyy-MM-dd", new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String getTodayAll() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /**
     * 会议开始时间所在的日期 "yyyy-MM-dd"，作为会议列表的分组键
     */
    public static String String2DateConf(String startTime) {
        // Null, empty or shorter than 10 characters gives ""; otherwise the first 10 characters
        // are taken unchecked, so a "yyyy-MM-dd HH:mm" start time keeps only its date part.
        return TextUtils.isEmpty(startTime) || startTime.length() < 10 ? "" : startTime.substring(0, 10);
    }

    /** day 为 "yyyy-MM-dd"，是否今天 */
    public static boolean isToday(String day) {
        return getToday2().equals(day);
    }

    /** day 为 "yyyy-MM-dd"，是否明天 */
    public static boolean IsTomorrowday(String day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Adding one day to DAY_OF_MONTH rolls over month and year ends, so the last day of a
        // month yields the first of the next.
        return format("yyyy-MM-dd", calendar.getTime()).equals(day);
    }

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat on each call, because that class keeps mutable state and must not
        // be shared across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
