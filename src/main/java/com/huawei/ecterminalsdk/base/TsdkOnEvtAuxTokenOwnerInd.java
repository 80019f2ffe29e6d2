package com.huawei.ecterminalsdk.base;

/**
 * The owner of the sharing token changed (3054).
 */
public class TsdkOnEvtAuxTokenOwnerInd {
    public Param param;

    public static class Param {
        public TsdkAuxTokenOwnerInd attendeeInfo;

        @Override
        public String toString() {
            return "{attendeeInfo=" + attendeeInfo + '}';
        }
    }
}
