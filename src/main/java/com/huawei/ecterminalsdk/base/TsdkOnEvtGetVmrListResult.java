/*
 * Returns the result, reason text and the room details; the field holding the TsdkVmrInfo is named
 * tokenInfo, and toString prints it under that name.
 */
package com.huawei.ecterminalsdk.base;

/**
 * The personal meeting room (VMR) of this account (3045).
 */
public class TsdkOnEvtGetVmrListResult {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
        public TsdkVmrInfo tokenInfo;

        @Override
        public String toString() {
            return "{result=" + result
                    + ", reasonDescription=" + reasonDescription
                    + ", tokenInfo=" + tokenInfo
                    + '}';
        }
    }
}
