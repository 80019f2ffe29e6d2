/*
 * Payload for onEvtSvcVideoLockInd: one int isSvcVideoLock, printed by toString as
 * {isSvcVideoLock=N}.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtSvcVideoLockInd {
    public Param param;

    public static class Param {
        public int isSvcVideoLock;

        public String toString() {
            return "{" +
                    "isSvcVideoLock=" + isSvcVideoLock +
                    '}';
        }
    }
}
