/*
 * Payload for onEvtCallReject: a callId and a TsdkCallInfo, with the class extending
 * TsdkNotifyBase.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtCallReject extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkCallInfo callInfo;
        @Override
        public String toString() {
            return "{"
                    + "callId=" + TsdkLogHelper.sensitiveInfoFilter(callId).get()
                    + ", callInfo=" + (callInfo == null ? "null" : callInfo.toString())
                    + '}';
        }
    }
}
