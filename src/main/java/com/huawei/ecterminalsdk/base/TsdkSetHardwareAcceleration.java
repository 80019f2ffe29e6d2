/*
 * Builds a request that switches hardware acceleration with an int flag. It names no call, so only
 * that flag travels beside the fixed code and name.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Switches hardware acceleration.
 */
public class TsdkSetHardwareAcceleration implements TsdkCmdBase {
    private int cmd = 67586;

    private String description = "tsdk_set_hardware_acceleration";

    private Param param = new Param();

    public TsdkSetHardwareAcceleration(int enable) {
        param.enable = enable;
    }

    static class Param {
        private int enable;
    }
}
