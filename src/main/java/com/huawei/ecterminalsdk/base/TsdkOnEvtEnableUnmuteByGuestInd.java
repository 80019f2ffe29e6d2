/*
 * Payload for onEvtEnableUnmuteByGuestInd: one int enableUnmuteByGuest, printed by toString as
 * {enableUnmuteByGuest=N}.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtEnableUnmuteByGuestInd {

    public Param param;

    public static class Param {
        public int enableUnmuteByGuest;

        public String toString() {
            return "{" +
                    "enableUnmuteByGuest=" + enableUnmuteByGuest +
                    '}';
        }
    }

}
