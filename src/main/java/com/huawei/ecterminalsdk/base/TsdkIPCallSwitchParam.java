package com.huawei.ecterminalsdk.base;

/**
 * IP call switch.
 */
public class TsdkIPCallSwitchParam {
    /**
     * 1 to allow IP calls.
     */
    private int ipCallSwitch;

    public TsdkIPCallSwitchParam(int ipCallSwitch) {
        this.ipCallSwitch = ipCallSwitch;
    }
}
