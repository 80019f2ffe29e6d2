/*
 * Payload of the refresh failure event. The public param holds the user id, reason code and reason
 * text, and its toString prints all three, showing a null text as "null".
 */
package com.huawei.ecterminalsdk.base;

/**
 * Authentication refresh failed (1003).
 */
public class TsdkOnEvtAuthRefreshFailed {
    public Param param;

    public static class Param {
        public int userId;
        public int reasonCode;
        public String reasonDescription;

        @Override
        public String toString() {
            return "{userId=" + userId
                    + ", reasonCode=" + reasonCode
                    + ", reasonDescription=" + reasonDescription
                    + '}';
        }
    }
}
