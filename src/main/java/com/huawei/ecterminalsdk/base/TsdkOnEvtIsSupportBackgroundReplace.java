package com.huawei.ecterminalsdk.base;

/**
 * Whether virtual background is supported (2052). isSupport is 1 when it is.
 */
public class TsdkOnEvtIsSupportBackgroundReplace {
    private Param param;

    public Param getParam() {
        return param;
    }

    public static class Param {
        private int isSupport;

        public int getIsSupport() {
            return isSupport;
        }

        @Override
        public String toString() {
            return "{isSupport=" + isSupport + '}';
        }
    }
}
