/*
 * Builds a request that sets a user-defined bandwidth level.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Sets a user-defined bandwidth level.
 */
public class TsdkSetUserDefBandwidth implements TsdkCmdBase {
    private int cmd = 67585;

    private String description = "tsdk_set_user_def_bandwidth";

    private Param param = new Param();

    public TsdkSetUserDefBandwidth(TsdkUserDefBandwidthLevel bandwidthLevel) {
        // Only the level's int index travels, and a null level throws NullPointerException.
        param.bandwidthLevel = bandwidthLevel.getIndex();
    }

    static class Param {
        private int bandwidthLevel;
    }
}
