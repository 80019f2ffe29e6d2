/*
 * Groups user id, service account type and the logout details in a public Param; toString prints
 * all three, using the details object's own toString.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Logout succeeded (1006).
 */
public class TsdkOnEvtLogoutSuccess {
    public Param param;

    public static class Param {
        public int userId;
        public int serviceAccountType;
        public TsdkLogoutSuccessInfo logoutInfo;

        @Override
        public String toString() {
            return "{userId=" + userId
                    + ", serviceAccountType=" + serviceAccountType
                    + ", logoutInfo=" + logoutInfo
                    + '}';
        }
    }
}
