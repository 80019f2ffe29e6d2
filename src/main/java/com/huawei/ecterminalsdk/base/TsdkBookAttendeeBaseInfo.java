package com.huawei.ecterminalsdk.base;

/**
 * An attendee listed in a booked conference.
 */
public class TsdkBookAttendeeBaseInfo {
}
