package com.huawei.ecterminalsdk.base;

/**
 * An incoming call (2002). maybeVideoCall is non-zero when the caller offers video.
 */
public class TsdkOnEvtCallIncoming {
    public Param param;

    public static class Param {
        public TsdkCallInfo callInfo;
        public int maybeVideoCall;

        @Override
        public String toString() {
            return "{callInfo=" + callInfo
                    + ", maybeVideoCall=" + maybeVideoCall
                    + '}';
        }
    }
}
