/*
 * Pairs the call id with the changed session details in a public Param; toString prints both, the
 * details through their own toString or as null.
 */
package com.huawei.ecterminalsdk.base;

/**
 * The media session of a call changed (2016).
 */
public class TsdkOnEvtSessionModified {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkSessionModified sessionInfo;

        @Override
        public String toString() {
            return "{callId=" + callId
                    + ", sessionInfo=" + sessionInfo
                    + '}';
        }
    }
}
