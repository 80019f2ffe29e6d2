package com.huawei.ecterminalsdk.base;

/**
 * Auxiliary (shared screen) stream started arriving on a call (2031).
 */
public class TsdkOnEvtAuxDataRecving {
    public Param param;

    public static class Param {
        public int callId;

        @Override
        public String toString() {
            return "{callId=" + callId + '}';
        }
    }
}
