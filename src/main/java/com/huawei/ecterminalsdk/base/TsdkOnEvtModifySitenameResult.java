/*
 * Payload for onEvtModifySitenameResult: one int result, printed by toString as {result=N}.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtModifySitenameResult {
    public Param param;

    public static class Param {
        public int result;

        public String toString() {
            return "{" +
                    "result=" + result + "}";
        }
    }
}
