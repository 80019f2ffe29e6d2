/*
 * Payload for onEvtGeneralCapReport: a Param that wraps one TsdkGeneralCapInfo.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtGeneralCapReport {
    /*
     * Event notification structure.
     */
    public Param param;

    /**
     * Replaces the public param field directly; getParam returns that same field.
     */
    public void setParam(Param buffer) {
        this.param = buffer;
    }

    public Param getParam() {
        return param;
    }

    public static class Param {
        public TsdkGeneralCapInfo generalCapInfo;

        public String toString() {
            return "{" +
                    "generalCapInfo=" + (generalCapInfo == null ? "null" : generalCapInfo.toString()) +
                    '}';
        }
    }
}
