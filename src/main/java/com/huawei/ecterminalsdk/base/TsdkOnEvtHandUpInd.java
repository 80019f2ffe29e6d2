package com.huawei.ecterminalsdk.base;

/**
 * An attendee raised or lowered a hand (3053).
 */
public class TsdkOnEvtHandUpInd {
    public Param param;

    public static class Param {
        public TsdkNotifyHandUpAttendee handUpAttendee;

        @Override
        public String toString() {
            return "{handUpAttendee=" + handUpAttendee + '}';
        }
    }
}
