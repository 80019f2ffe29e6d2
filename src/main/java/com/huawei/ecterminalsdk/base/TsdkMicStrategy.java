/*
 * Holds one integer strategy value, zero until set, with a getter and setter.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkMicStrategy {
    private int micStrategy;

    public int getMicStrategy() {
        return micStrategy;
    }

    public void setMicStrategy(int micStrategy) {
        this.micStrategy = micStrategy;
    }
}
