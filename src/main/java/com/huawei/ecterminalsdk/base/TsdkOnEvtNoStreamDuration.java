package com.huawei.ecterminalsdk.base;

/**
 * No media has arrived for this many seconds (2034).
 */
public class TsdkOnEvtNoStreamDuration {
    public Param param;

    public static class Param {
        public int duration;

        @Override
        public String toString() {
            return "{duration=" + duration + '}';
        }
    }
}
