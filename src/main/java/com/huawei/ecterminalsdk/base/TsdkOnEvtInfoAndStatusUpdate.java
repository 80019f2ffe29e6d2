/*
 * Carries a conference handle and the new status object in a public Param; toString prints the
 * handle, then the status through its own toString.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Conference status and attendee list changed (3007).
 */
public class TsdkOnEvtInfoAndStatusUpdate {
    public Param param;

    public static class Param {
        public int handle;
        public TsdkConfStatusInfo confStatus;

        @Override
        public String toString() {
            return "{handle=" + handle
                    + ", confStatus=" + confStatus
                    + '}';
        }
    }
}
