package com.huawei.ecterminalsdk.base;

/**
 * Whether a conference access number needs a password (3057). hasPwd is 1 when it does.
 */
public class TsdkOnEvtChcekConfpwdExistedResult {
    public Param param;

    public static class Param {
        public int result;
        public int hasPwd;

        @Override
        public String toString() {
            return "{result=" + result
                    + ", hasPwd=" + hasPwd
                    + '}';
        }
    }
}
