package com.huawei.ecterminalsdk.base;

/**
 * The audio device of a call changed (2038).
 */
public class TsdkOnEvtCallDeviceStatusChange {
    public Param param;

    public static class Param {
        public int changeRouteChannel;

        @Override
        public String toString() {
            return "{changeRouteChannel=" + changeRouteChannel + '}';
        }
    }
}
