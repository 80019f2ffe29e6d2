package com.huawei.ecterminalsdk.base;

/**
 * Connection state to the server (1021). onlineStatus 0 means online.
 */
public class TsdkOnEvtLoginStatus {
    public Param param;

    public static class Param {
        public int onlineStatus;

        @Override
        public String toString() {
            return "{onlineStatus=" + onlineStatus + '}';
        }
    }
}
