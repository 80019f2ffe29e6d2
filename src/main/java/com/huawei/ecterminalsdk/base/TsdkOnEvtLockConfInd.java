package com.huawei.ecterminalsdk.base;

/**
 * The conference was locked or unlocked (3059). isLock is 1 when locked.
 */
public class TsdkOnEvtLockConfInd {
    public Param param;

    public static class Param {
        public int isLock;

        @Override
        public String toString() {
            return "{isLock=" + isLock + '}';
        }
    }
}
