/*
 * Holds one time zone as read-only fields: id, name, user-facing text and UTC offset. toString
 * prints all four.
 */
package com.huawei.ecterminalsdk.base;

/**
 * A time zone.
 */
public class TsdkTimeZoneInfo {
    /**
     * Id.
     */
    private String timeZoneId;

    /**
     * Name, for example "Asia/Shanghai".
     */
    private String timeZoneName;

    /**
     * Text shown to the user.
     */
    private String timeZoneDesc;

    /**
     * Offset from UTC in minutes.
     */
    private int offset;

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public String getTimeZoneDesc() {
        return timeZoneDesc;
    }

    /**
     * The offset is in minutes, not hours, so a value of 480 means eight hours ahead of UTC.
     */
    public int getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        // String fields that were never set print as 'null' inside the quotes.
        return "TsdkTimeZoneInfo{"
                + "timeZoneId='" + timeZoneId + '\''
                + ", timeZoneName='" + timeZoneName + '\''
                + ", timeZoneDesc='" + timeZoneDesc + '\''
                + ", offset=" + offset
                + '}';
    }
}
