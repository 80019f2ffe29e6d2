/*
 * Holds the conference handle, failure code and reason text in a public Param; toString prints
 * them in that order, showing null when no reason text is set.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Getting conference control rights failed (3009).
 */
public class TsdkOnEvtRequestConfRightFailed {
    public Param param;

    public static class Param {
        public int handle;
        public int result;
        public String reasonDescription;

        @Override
        public String toString() {
            return "{handle=" + handle
                    + ", result=" + result
                    + ", reasonDescription=" + reasonDescription
                    + '}';
        }
    }
}
