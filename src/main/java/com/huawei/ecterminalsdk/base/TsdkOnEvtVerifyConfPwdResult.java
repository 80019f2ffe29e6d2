package com.huawei.ecterminalsdk.base;

/**
 * Result of checking a conference password (3058). 0 means the password is right.
 */
public class TsdkOnEvtVerifyConfPwdResult {
    public Param param;

    public static class Param {
        public int result;

        @Override
        public String toString() {
            return "{result=" + result + '}';
        }
    }
}
