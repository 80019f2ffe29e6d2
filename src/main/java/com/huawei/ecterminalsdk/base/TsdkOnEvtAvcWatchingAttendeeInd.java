/*
 * param is public, but its attendeeInfo is private and read through getAttendeeInfo. toString
 * prints attendeeInfo through TsdkAttendee's own toString, or as "null" when absent.
 */
package com.huawei.ecterminalsdk.base;

/**
 * The attendee this AVC site is watching (3056).
 */
public class TsdkOnEvtAvcWatchingAttendeeInd {
    public Param param;

    public static class Param {
        private TsdkAttendee attendeeInfo;

        public TsdkAttendee getAttendeeInfo() {
            return attendeeInfo;
        }

        @Override
        public String toString() {
            return "{attendeeInfo=" + attendeeInfo + '}';
        }
    }
}
