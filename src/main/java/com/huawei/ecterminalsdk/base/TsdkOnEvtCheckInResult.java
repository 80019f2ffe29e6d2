/*
 * Holds the check-in outcome in a public Param; its toString prints result and reason text, with a
 * null reason shown as the word null.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of checking in to a conference (3050).
 */
public class TsdkOnEvtCheckInResult {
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
