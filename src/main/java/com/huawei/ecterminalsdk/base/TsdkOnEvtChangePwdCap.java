/*
 * Payload for onEvtChangePwdCap: one int changePwdCap, which toString prints as {changePwdCap=N}.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtChangePwdCap {
    public Param param;

    public static class Param {
        public int changePwdCap;

        public String toString() {
            return "{" +
                    "changePwdCap=" + changePwdCap +
                    '}';
        }
    }
}
