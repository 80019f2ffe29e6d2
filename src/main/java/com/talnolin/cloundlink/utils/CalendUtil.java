/*
 * Writes scheduled meetings to the system calendar through the CalendarContract provider.
 * getCalendarId picks the target calendar, getDescription builds the event text from conference
 * info, and createEvent inserts the event. Both provider calls return -1 instead of throwing on
 * failure.
 */
package com.talnolin.cloundlink.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo;
import com.talnolin.cloundlink.R;

import java.util.TimeZone;

/**
 * 把预约的会议写入系统日历
 */
public class CalendUtil {
    private static final String TAG = "CalendUtil";

    /**
     * 第一个可见日历的 ID，没有日历或无权限时为 -1
     */
    public static long getCalendarId(Context context) {
        // Only the _ID column of visible calendars is read. The try-with-resources closes the
        // cursor on every path, and a SecurityException from a missing calendar permission is
        // caught below.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.VISIBLE + " = 1",
                null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // With no sort order, the provider's default order decides which calendar comes
                // first.
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "getCalendarId: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 新建日历事件，返回事件 ID，失败时为 -1
     */
    public static long createEvent(Context context, long calendarId, long startMillis, long endMillis,
                                   String title, String description) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.DTSTART, startMillis);
        values.put(CalendarContract.Events.DTEND, endMillis);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        // The provider rejects inserted events that have no time zone, so the device's default
        // zone is used.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            // The returned URI ends in the new row's ID, so ".../events/42" gives 42; a null URI
            // means the insert failed.
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } catch (Exception e) {
            Log.e(TAG, "createEvent: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 日历事件正文：主题、会议 ID、来宾密码、入会链接（为空的项不写）
     */
    public static String getDescription(Context context, TsdkConfBaseInfo info) {
        StringBuilder sb = new StringBuilder();
        append(sb, context, R.string.utils_calendar_subject, info.getSubject());
        append(sb, context, R.string.utils_calendar_meeting_id, info.getAccessNumber());
        append(sb, context, R.string.utils_calendar_password, info.getGuestPwd());
        append(sb, context, R.string.utils_calendar_link, info.getGuestLink());
        return sb.toString();
    }

    /**
     * Adds one formatted line, separated from any earlier one by a newline. For example, with only
     * subject and ID set, the result is two lines with no trailing newline.
     */
    private static void append(StringBuilder sb, Context context, int resId, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(context.getString(resId, value));
        }
    }
}
