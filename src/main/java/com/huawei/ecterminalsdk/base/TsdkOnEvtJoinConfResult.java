/*
 * Bundles the conference handle, result code, reason text and join details in a public Param;
 * toString prints all four in that order, so the code and reason text appear side by side.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of joining a conference (3004).
 */
public class TsdkOnEvtJoinConfResult {
    public Param param;

    public static class Param {
        public int handle;
        public int result;
        public String reasonDescription;
        public TsdkJoinConfIndInfo info;

        @Override
        public String toString() {
            return "{handle=" + handle
                    + ", result=" + result
                    + ", reasonDescription=" + reasonDescription
                    + ", info=" + info
                    + '}';
        }
    }
}
