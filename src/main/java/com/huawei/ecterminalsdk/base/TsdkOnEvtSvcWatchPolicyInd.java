/*
 * Holds one int policy value in a public Param; toString prints it as {policy=<value>}.
 */
package com.huawei.ecterminalsdk.base;

/**
 * The SVC watch policy changed (3051).
 */
public class TsdkOnEvtSvcWatchPolicyInd {
    public Param param;

    public static class Param {
        public int policy;

        @Override
        public String toString() {
            return "{policy=" + policy + '}';
        }
    }
}
