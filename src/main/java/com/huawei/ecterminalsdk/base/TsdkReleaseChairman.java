/*
 * Builds the request that gives up the chairman role in the conference named by the handle. Only
 * that handle travels in Param.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Releases the chairman role.
 */
public class TsdkReleaseChairman implements TsdkCmdBase {
    private int cmd = 68598;

    private String description = "tsdk_release_chairman";

    private Param param = new Param();

    public TsdkReleaseChairman(int confHandle) {
        param.confHandle = confHandle;
    }

    static class Param {
        private int confHandle;
    }
}
