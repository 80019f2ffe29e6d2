/*
 * Pairs the call id with the negotiated codec details in a public Param; toString prints both, the
 * details through their own toString.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Codecs negotiated for a call (2017).
 */
public class TsdkOnEvtSessionCodec {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkSessionCodec codecInfo;

        @Override
        public String toString() {
            return "{callId=" + callId
                    + ", codecInfo=" + codecInfo
                    + '}';
        }
    }
}
