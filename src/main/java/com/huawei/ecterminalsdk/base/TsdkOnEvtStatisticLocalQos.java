/*
 * The Param has no fields, so its toString always returns the fixed text {}.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Local media quality statistics (2028).
 */
public class TsdkOnEvtStatisticLocalQos {
    public Param param;

    public static class Param {
        @Override
        public String toString() {
            return "{}";
        }
    }
}
