/*
 * Pairs the call id with the failure code; toString renders them as, for example, {callId=5,
 * result=1}.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Ending a call failed (2022).
 */
public class TsdkOnEvtEndcallFailed {
    public Param param;

    public static class Param {
        public int callId;
        public int result;

        @Override
        public String toString() {
            return "{callId=" + callId
                    + ", result=" + result
                    + '}';
        }
    }
}
