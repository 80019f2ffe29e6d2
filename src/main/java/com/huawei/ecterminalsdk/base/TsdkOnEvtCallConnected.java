package com.huawei.ecterminalsdk.base;

/**
 * A call was answered (2006). isRejoinConf is 1 when the call rejoins a conference.
 */
public class TsdkOnEvtCallConnected {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkCallInfo callInfo;
        public int isRejoinConf;

        @Override
        public String toString() {
            return "{callId=" + callId
                    + ", callInfo=" + callInfo
                    + ", isRejoinConf=" + isRejoinConf
                    + '}';
        }
    }
}
