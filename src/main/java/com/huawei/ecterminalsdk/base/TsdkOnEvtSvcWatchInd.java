/*
 * Pairs a conference handle with the SVC watch information object in a public Param; toString
 * prints the handle, then that object's text.
 */
package com.huawei.ecterminalsdk.base;

/**
 * The SVC watch list changed (3046).
 */
public class TsdkOnEvtSvcWatchInd {
    public Param param;

    public static class Param {
        public int handle;
        public TsdkSvcWatchInfo svcWatchInfo;

        @Override
        public String toString() {
            return "{handle=" + handle
                    + ", svcWatchInfo=" + svcWatchInfo
                    + '}';
        }
    }
}
