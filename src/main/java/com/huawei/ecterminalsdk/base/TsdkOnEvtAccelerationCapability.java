package com.huawei.ecterminalsdk.base;

/**
 * Hardware acceleration capability reported by the engine (2051). supportHdAcc is 1 when
 * supported.
 */
public class TsdkOnEvtAccelerationCapability {
    public Param param;

    public static class Param {
        public int supportHdAcc;

        @Override
        public String toString() {
            return "{supportHdAcc=" + supportHdAcc + '}';
        }
    }
}
