package com.huawei.ecterminalsdk.base;

/**
 * Base information of the conference this client is in (3042).
 */
public class TsdkOnEvtConfBaseInfoInd {
    public Param param;

    public static class Param {
        public TsdkConfBaseInfo confBaseInfo;

        @Override
        public String toString() {
            return "{confBaseInfo=" + confBaseInfo + '}';
        }
    }
}
