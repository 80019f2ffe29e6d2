/*
 * Groups user id, service account type and the failure details in a public Param; toString prints
 * all three, the details through their own toString or as null.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Login failed (1005).
 */
public class TsdkOnEvtLoginFailed {
    public Param param;

    public static class Param {
        public int userId;
        public int serviceAccountType;
        public TsdkLoginFailedInfo loginFailedInfo;

        @Override
        public String toString() {
            return "{userId=" + userId
                    + ", serviceAccountType=" + serviceAccountType
                    + ", loginFailedInfo=" + loginFailedInfo
                    + '}';
        }
    }
}
