package com.huawei.ecterminalsdk.base;

/**
 * The real-time bandwidth of the call changed (2047).
 */
public class TsdkOnEvtRealTimeBandWidth {
    private Param param;

    public Param getParam() {
        return param;
    }

    public static class Param {
        @Override
        public String toString() {
            return "{}";
        }
    }
}
