/*
 * Pairs a user id with the conference parameters in a public Param; toString prints both,
 * delegating the parameters' text to their own toString.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Conference parameters pushed after login, used to join (1017).
 */
public class TsdkOnEvtGetConfParamInd {
    public Param param;

    public static class Param {
        public int userId;
        public TsdkConfParam confParam;

        @Override
        public String toString() {
            return "{userId=" + userId
                    + ", confParam=" + confParam
                    + '}';
        }
    }
}
