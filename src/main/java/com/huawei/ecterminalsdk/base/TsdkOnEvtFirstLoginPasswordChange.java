package com.huawei.ecterminalsdk.base;

/**
 * The password must be changed at first login or after expiry (1019).
 */
public class TsdkOnEvtFirstLoginPasswordChange {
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
