/*
 * Carries a conference handle and the operation result in a public Param; toString joins both,
 * delegating the result's text to its own toString.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of a conference control operation (3006).
 */
public class TsdkOnEvtConfctrlOperationResult {
    public Param param;

    public static class Param {
        public int handle;
        public TsdkConfOperationResult resultInfo;

        @Override
        public String toString() {
            return "{handle=" + handle
                    + ", resultInfo=" + resultInfo
                    + '}';
        }
    }
}
