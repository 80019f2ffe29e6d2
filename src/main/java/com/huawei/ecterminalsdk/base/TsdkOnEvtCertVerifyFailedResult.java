package com.huawei.ecterminalsdk.base;

/**
 * A server certificate failed verification (4006). failedProtocolType tells which protocol.
 */
public class TsdkOnEvtCertVerifyFailedResult {
    public Param param;

    public static class Param {
        public int failedProtocolType;

        @Override
        public String toString() {
            return "{failedProtocolType=" + failedProtocolType + '}';
        }
    }
}
