/*
 * Payload with an int result and the server's certificate version details. toString prints the
 * details through TsdkCertVersionResult's toString, or as "null" when absent.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Certificate versions held by the server (4004).
 */
public class TsdkOnEvtCertVersionResult {
    public Param param;

    public static class Param {
        public int result;
        public TsdkCertVersionResult certVersionResult;

        @Override
        public String toString() {
            return "{result=" + result
                    + ", certVersionResult=" + certVersionResult
                    + '}';
        }
    }
}
