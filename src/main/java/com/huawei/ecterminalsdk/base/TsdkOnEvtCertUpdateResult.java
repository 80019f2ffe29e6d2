/*
 * Payload with an int result and the update details object. toString prints the details through
 * TsdkUpdateCertResult's toString, or as "null" when absent.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of downloading certificates (4005).
 */
public class TsdkOnEvtCertUpdateResult {
    public Param param;

    public static class Param {
        public int result;
        public TsdkUpdateCertResult updateCertResult;

        @Override
        public String toString() {
            return "{result=" + result
                    + ", updateCertResult=" + updateCertResult
                    + '}';
        }
    }
}
