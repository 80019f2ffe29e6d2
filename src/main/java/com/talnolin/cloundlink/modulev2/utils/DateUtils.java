/*
 * Formats and parses dates for meeting scheduling, and matches the device's time zone to an entry
 * in the time-zone list held by MeetingMgrV2. The string helpers pad numbers, round minutes up to
 * quarter-hour slots and map a slot index to its minute string. The parsers build a new
 * SimpleDateFormat on every call, so no formatter is shared between threads. The two time-zone
 * lookups read the list from the MeetingMgrV2 singleton on each call and return null when the list
 * is absent or has no match, so callers must handle null.
 */
package com.talnolin.cloundlink.modulev2.utils;

import android.content.Context;

import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfo;
import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfoList;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.PhoneUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateUtils {
    private static final int THREE_QUARTER = 45;
    private static final int TWO_QUARTER = 30;

    public static final int ONE_MINUTE = 60;
    /**
     * 格式：yyyy-MM-dd
     */
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * 格式：yyyy-MM-dd HH:mm
     */
    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";

    public static final String UTC = "UTC";
    public static final int TIME_ZONE_VALUE = 10;
    public static final String DEFAULT_QUARTER = "00";

    /**
     * 格式化Int时间，如果小于10则+0
     */
    public static String unitFormat(int i) {
        String retStr = "";
        // Only 0 to 9 get a leading zero: 7 gives "07", 12 gives "12", and -5 stays "-5".
        if (i >= 0 && i < 10) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * 获取当前日期
     */
    public static String getToday() {
        // Formats with the device's default time zone, using a new formatter for each call.
        return new SimpleDateFormat(YYYY_MM_DD).format(new Date());
    }

    /**
     * 把分钟转为刻钟
     */
    public static String minuteToQuarter(int amount) {
        // Rounds up to the next quarter-hour boundary strictly above the input: 0 or 14 give "15",
        // 15 gives "30", 44 gives "45", and 45 or more give "00", the top of the hour.
        if (amount < ONE_QUARTER) {
            return String.valueOf(ONE_QUARTER);
        } else if (amount < TWO_QUARTER) {
            return String.valueOf(TWO_QUARTER);
        } else if (amount < THREE_QUARTER) {
            return String.valueOf(THREE_QUARTER);
        } else {
            return String.valueOf(DEFAULT_QUARTER);
        }
    }

    /**
     * 把数字转为对应的刻钟
     */
    public static String getIndexQuarter(int i) {
        // Indexes 1 to 3 map to "15", "30" and "45"; 0 and any other value fall back to "00".
        switch (i) {
            case 1:
                return String.valueOf(ONE_QUARTER);
            case 2:
                return String.valueOf(TWO_QUARTER);
            case 3:
                return String.valueOf(THREE_QUARTER);
            default:
                return DEFAULT_QUARTER;
        }
    }

    /**
     * 划分的时间间隔
     */
    public static final int ONE_QUARTER = 15;

    /**
     * One hour in milliseconds (3,600,000), the divisor that turns the offset from PhoneUtil into
     * whole hours.
     */
    public static final int ONE_HOUR_VALUE = 3600 * 1000;

    /**
     * 按手机设备时区偏移，在功能配置时区列表中查找对应的时区信息
     */
    public static TsdkTimeZoneInfo getTimeZoneInfo(Context context) {
        TsdkTimeZoneInfoList tsdkTimeZoneInfoList = MeetingMgrV2.getInstance().getTsdkTimeZoneInfoList();
        TsdkTimeZoneInfo mTsdkTimeZoneInfo = null;
        // A null list object means no list is held, and the method returns null.
        if (tsdkTimeZoneInfoList != null) {
            List<TsdkTimeZoneInfo> mTsdkTimeZoneInfoList = MeetingMgrV2.getInstance().getTsdkTimeZoneInfoList().getTimeZoneInfoList();
            if (!ListTools.isNull(mTsdkTimeZoneInfoList)) {
                try {
                    for (TsdkTimeZoneInfo mInfo : mTsdkTimeZoneInfoList) {
                        // The offset does not change inside the loop but is fetched again on each
                        // pass. Integer division truncates toward zero, so +5:30 (19,800,000)
                        // gives 5 and -3:30 gives -3.
                        int mTimeZoneOffset = PhoneUtil.getTimeZoneOffset();
                        int mHour = mTimeZoneOffset / ONE_HOUR_VALUE;
                        String mDesc = "(UTC)";
                        // Builds a prefix with no closing parenthesis: 8 gives "(UTC+08", -5 gives
                        // "(UTC-05", 11 gives "(UTC+11", and 0 keeps "(UTC)". Because the prefix
                        // is open, "(UTC+05" also matches a "(UTC+05:30)" entry, and the first
                        // entry in list order that contains the prefix wins.
                        if (mHour > 0 && mHour < TIME_ZONE_VALUE) {
                            mDesc = "(UTC+0" + mHour;
                        } else if (mHour >= TIME_ZONE_VALUE) {
                            mDesc = "(UTC+" + mHour;
                        } else if (mHour > -TIME_ZONE_VALUE && mHour < 0) {
                            mDesc = "(UTC-0" + Math.abs(mHour);
                        } else if (mHour <= -TIME_ZONE_VALUE) {
                            mDesc = "(UTC-" + Math.abs(mHour);
                        }
                        if (mInfo.getTimeZoneDesc().contains(mDesc)) {
                            mTsdkTimeZoneInfo = mInfo;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the scan, such as a null description, is logged with the
                    // context's class name as the tag, and the method returns null.
                    LogUtil.logTagged(context.getClass().getName(), context.getString(R.string.cloudLink_resolution_error));
                }
            }
        }
        return mTsdkTimeZoneInfo;
    }


    /**
     * 按手机设备时区名称，在功能配置时区列表中查找对应的时区信息
     */
    public static TsdkTimeZoneInfo getTimeZonePhone(Context context) {
        TsdkTimeZoneInfoList tsdkTimeZoneInfoList = MeetingMgrV2.getInstance().getTsdkTimeZoneInfoList();
        TsdkTimeZoneInfo mTsdkTimeZoneInfo = null;
        if (tsdkTimeZoneInfoList != null) {
            List<TsdkTimeZoneInfo> mTsdkTimeZoneInfoList = MeetingMgrV2.getInstance().getTsdkTimeZoneInfoList().getTimeZoneInfoList();
            if (!ListTools.isNull(mTsdkTimeZoneInfoList)) {
                try {
                    for (TsdkTimeZoneInfo mInfo : mTsdkTimeZoneInfoList) {
                        // Compares the device zone name with each entry's name exactly. There is
                        // no break, so when several entries share the name, the last one is
                        // returned.
                        if (PhoneUtil.getTimeZone().equals(mInfo.getTimeZoneName())) {
                            mTsdkTimeZoneInfo = mInfo;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logTagged(context.getClass().getName(), context.getString(R.string.cloudLink_resolution_error));
                }
            }
        }
        return mTsdkTimeZoneInfo;
    }

    /**
     * 根据时区获取Date
     */
    public static Date parseDateStr(String dateStr, String zoneId, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // An unknown zoneId makes TimeZone.getTimeZone fall back to GMT, so the string is then
        // read as GMT instead of failing.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(zoneId));
        try {
            return simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            // A string that does not match the format yields the current time, so callers cannot
            // tell a failed parse from "now".
            return new Date();
        }
    }

    /**
     * 按照yyyy-MM-dd HH:mm获取时间
     */
    public static Date getDate(String data) {
        // Starts as the current time, which is what a failed parse returns. Parsing uses the
        // device's default zone.
        Date mDate = new Date();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            mDate = mSimpleDateFormat.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDate;
    }

    /**
     * Parses the same "yyyy-MM-dd HH:mm" pattern into a Calendar in the default zone. If parsing
     * fails, the Calendar stays at the current time.
     */
    public static Calendar getCalendarStart(String data) {
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = mSimpleDateFormat.parse(data);
            mCalendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mCalendar;
    }
}
