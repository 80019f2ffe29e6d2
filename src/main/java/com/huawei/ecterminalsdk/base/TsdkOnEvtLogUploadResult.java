/*
 * Carries the upload's result code and reason text in a public Param; toString prints both,
 * printing null when no reason text is set.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of uploading logs (4001).
 */
public class TsdkOnEvtLogUploadResult {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;

        @Override
        public String toString() {
            return "{result=" + result
                    + ", reasonDescription=" + reasonDescription
                    + '}';
        }
    }
}
