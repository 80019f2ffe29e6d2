package com.huawei.ecterminalsdk.base;

/**
 * An attendee to invite when booking a conference.
 */
public class TsdkBookConfAttendeeInfo {
}
