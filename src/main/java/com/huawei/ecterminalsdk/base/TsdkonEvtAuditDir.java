package com.huawei.ecterminalsdk.base;

/**
 * Speaking direction change in a one-way live conference.
 */
public class TsdkonEvtAuditDir extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        /**
         * 0 when speaking was cancelled, otherwise the attendee may speak.
         */
        public int directionType;

        @Override
        public String toString() {
            return "{directionType=" + directionType + '}';
        }
    }
}
