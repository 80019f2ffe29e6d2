/*
 * Groups user id, service account type and the login details in a public Param; toString prints
 * all three, the details through their own toString or as null.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Login succeeded (1004).
 */
public class TsdkOnEvtLoginSuccess {
    public Param param;

    public static class Param {
        public int userId;
        public int serviceAccountType;
        public TsdkLoginSuccessInfo loginSuccessInfo;

        @Override
        public String toString() {
            return "{userId=" + userId
                    + ", serviceAccountType=" + serviceAccountType
                    + ", loginSuccessInfo=" + loginSuccessInfo
                    + '}';
        }
    }
}
