/*
 * Payload for a released call, holding its id and call info. toString prints both, with a null
 * callInfo shown as "null".
 */
package com.huawei.ecterminalsdk.base;

/**
 * A call was released (2008).
 */
public class TsdkOnEvtCallDestroy {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkCallInfo callInfo;

        @Override
        public String toString() {
            return "{callId=" + callId
                    + ", callInfo=" + callInfo
                    + '}';
        }
    }
}
