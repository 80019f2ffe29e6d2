/*
 * Groups user id, service account type and the forced-logout details in a public Param; toString
 * lists all three, using the details object's own toString, or null when absent.
 */
package com.huawei.ecterminalsdk.base;

/**
 * The server logged this account out (1008).
 */
public class TsdkOnEvtForceLogout {
    public Param param;

    public static class Param {
        public int userId;
        public int serviceAccountType;
        public TsdkForceLogoutInfo forceLogoutInfo;

        @Override
        public String toString() {
            return "{userId=" + userId
                    + ", serviceAccountType=" + serviceAccountType
                    + ", forceLogoutInfo=" + forceLogoutInfo
                    + '}';
        }
    }
}
