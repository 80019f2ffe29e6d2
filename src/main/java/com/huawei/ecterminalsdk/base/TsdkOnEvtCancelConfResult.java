/*
 * Payload for the cancellation outcome, with an int result and the reason text. toString prints
 * both, and a null reason appears as "null".
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of cancelling a booked conference (3048).
 */
public class TsdkOnEvtCancelConfResult {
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
