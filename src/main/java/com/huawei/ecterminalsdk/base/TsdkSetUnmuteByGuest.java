/*
 * Builds the command that turns the guest-unmute setting on or off for the conference identified
 * by confHandle. Unlike its sibling commands, it takes the switch as a boolean, which it stores
 * unchanged.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkSetUnmuteByGuest implements TsdkCmdBase {
    private int cmd = 68635;
    private String description = "tsdk_set_unmute_by_guest";
    private Param param = new Param();

    static class Param {
        private int confHandle;
        private boolean enableUnmuteByGuest;
    }

    public TsdkSetUnmuteByGuest(int confHandle, boolean enableUnmuteByGuest) {
        this.param.confHandle = confHandle;
        this.param.enableUnmuteByGuest = enableUnmuteByGuest;
    }
}
