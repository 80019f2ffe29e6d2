/*
 * Reports a result code, its reason text and the soft terminal details in one public Param;
 * toString prints the three fields in that order, with null shown literally for missing objects.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Latest soft terminal version on the server (4002).
 */
public class TsdkOnEvtGetSTerminalInfoResult {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
        public TsdkSoftTerminalInfo softTerminalInfo;

        @Override
        public String toString() {
            return "{result=" + result
                    + ", reasonDescription=" + reasonDescription
                    + ", softTerminalInfo=" + softTerminalInfo
                    + '}';
        }
    }
}
