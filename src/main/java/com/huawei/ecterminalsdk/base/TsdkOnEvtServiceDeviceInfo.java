/*
 * Carries one server device information object in a public Param; toString prints it through its
 * own toString, or null.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Information about the server devices (1022).
 */
public class TsdkOnEvtServiceDeviceInfo {
    public Param param;

    public static class Param {
        public TsdkServiceDeviceInfo serviceDeviceInfo;

        @Override
        public String toString() {
            return "{serviceDeviceInfo=" + serviceDeviceInfo + '}';
        }
    }
}
