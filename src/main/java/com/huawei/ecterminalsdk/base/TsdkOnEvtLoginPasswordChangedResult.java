/*
 * Reports the reason code, reason text and a failure details object in one public Param; toString
 * prints the three in that order, with null shown for any absent object or text.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of changing the password (1018).
 */
public class TsdkOnEvtLoginPasswordChangedResult {
    public Param param;

    public static class Param {
        public int reasonCode;
        public String reasonDescription;
        public TsdkFailedInfo failedInfo;

        @Override
        public String toString() {
            return "{reasonCode=" + reasonCode
                    + ", reasonDescription=" + reasonDescription
                    + ", failedInfo=" + failedInfo
                    + '}';
        }
    }
}
