/*
 * Payload for onEvtEnableSitenameModifyInd: one int isEnableSiteNameEdit, printed by toString as
 * {isEnableSiteNameEdit=N}.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtEnableSitenameModifyInd {
    public Param param;

    public static class Param {
        public int isEnableSiteNameEdit;

        public String toString() {
            return "{" +
                    "isEnableSiteNameEdit=" + isEnableSiteNameEdit +
                    '}';
        }
    }
}
