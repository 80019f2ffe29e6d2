/*
 * Pairs the call id with the view refresh details in a public Param; toString prints both, the
 * details through their own toString.
 */
package com.huawei.ecterminalsdk.base;

/**
 * A video view must be added or removed (2013).
 */
public class TsdkOnEvtRefreshViewInd {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkVideoViewRefresh refreshInfo;

        @Override
        public String toString() {
            return "{callId=" + callId
                    + ", refreshInfo=" + refreshInfo
                    + '}';
        }
    }
}
