/*
 * Payload for onEvtAddAttendeeByScanCodeResult: one int result in a public Param, which toString
 * prints as {result=N}.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtAddAttendeeByScanCodeResult {
    public Param param;

    public static class Param {
        public int result;

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{").append("result=").append(result).append("}");
            return sb.toString();
        }
    }
}
