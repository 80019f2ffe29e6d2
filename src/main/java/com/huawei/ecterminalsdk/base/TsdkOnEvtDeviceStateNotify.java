package com.huawei.ecterminalsdk.base;

/**
 * The call of this device got a new call id (2049): preCallId is the old id, callId the new one.
 */
public class TsdkOnEvtDeviceStateNotify {
    private Param param;

    public Param getParam() {
        return param;
    }

    public static class Param {
        private int preCallId;
        private int callId;
        private TsdkDeviceState deviceState;

        public int getPreCallId() {
            return preCallId;
        }

        public int getCallId() {
            return callId;
        }

        public TsdkDeviceState getDeviceState() {
            return deviceState;
        }

        @Override
        public String toString() {
            return "{preCallId=" + preCallId
                    + ", callId=" + callId
                    + ", deviceState=" + deviceState
                    + '}';
        }
    }
}
