/*
 * Holds the user id, reason code and reason text of the failed logout in a public Param; toString
 * prints them in declaration order.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Logout failed (1007).
 */
public class TsdkOnEvtLogoutFailed {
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
