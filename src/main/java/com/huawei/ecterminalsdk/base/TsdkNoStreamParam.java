/*
 * Holds one integer hang-up time, zero until set; no unit or range is checked here.
 */
package com.huawei.ecterminalsdk.base;

/**
 * No-stream parameter.
 *
 */
public class TsdkNoStreamParam {
    /**
     * Hang-up time.
     *
     */
    private int hangUpTime;

    public int getHangUpTime() {
        return hangUpTime;
    }

    public void setHangUpTime(int hangUpTime) {
        this.hangUpTime = hangUpTime;
    }
}
