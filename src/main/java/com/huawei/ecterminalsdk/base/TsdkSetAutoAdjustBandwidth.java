/*
 * Builds a request that turns automatic bandwidth adjustment on or off. The int flag goes into
 * Param unchecked, with no call or conference id.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Switches automatic bandwidth adjustment.
 */
public class TsdkSetAutoAdjustBandwidth implements TsdkCmdBase {
    private int cmd = 67584;

    private String description = "tsdk_set_auto_adjust_bandwidth";

    private Param param = new Param();

    public TsdkSetAutoAdjustBandwidth(int enable) {
        param.enable = enable;
    }

    static class Param {
        private int enable;
    }
}
