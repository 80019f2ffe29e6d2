/*
 * Pairs a user id with the VoIP account information object in a public Param; toString prints
 * both, the account information through its own toString.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Registration state of the VoIP account (1009).
 */
public class TsdkOnEvtVoipAccountStatus {
    public Param param;

    public static class Param {
        public int userId;
        public TsdkVoipAccountInfo voipAccountInfo;

        @Override
        public String toString() {
            return "{userId=" + userId
                    + ", voipAccountInfo=" + voipAccountInfo
                    + '}';
        }
    }
}
