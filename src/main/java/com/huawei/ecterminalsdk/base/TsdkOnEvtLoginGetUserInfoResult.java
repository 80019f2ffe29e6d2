/*
 * Pairs a reason code with the user information object in a public Param; toString prints both,
 * delegating the user information's text to its own toString.
 */
package com.huawei.ecterminalsdk.base;

/**
 * User information of the logged-in account (1020).
 */
public class TsdkOnEvtLoginGetUserInfoResult {
    public Param param;

    public static class Param {
        public int reasonCode;
        public TsdkUserInfoParam userInfoParam;

        @Override
        public String toString() {
            return "{reasonCode=" + reasonCode
                    + ", userInfoParam=" + userInfoParam
                    + '}';
        }
    }
}
