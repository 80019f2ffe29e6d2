/*
 * Wraps one message type code in a nested Param read through getters; getParam returns null if
 * param was never set, and getMsgType returns the int as stored.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Video was switched on or off (2048).
 */
public class TsdkOnEvtVideoSwitchNotify {
    private Param param;

    public Param getParam() {
        return param;
    }

    public static class Param {
        private int msgType;

        public int getMsgType() {
            return msgType;
        }

        @Override
        public String toString() {
            return "{msgType=" + msgType + '}';
        }
    }
}
