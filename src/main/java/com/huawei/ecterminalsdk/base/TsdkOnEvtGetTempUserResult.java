/*
 * Holds the user id, reason code and reason text of the temporary-user request in a public Param;
 * toString prints them in declaration order as a brace-wrapped list.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of getting a temporary user (1014).
 */
public class TsdkOnEvtGetTempUserResult {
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
