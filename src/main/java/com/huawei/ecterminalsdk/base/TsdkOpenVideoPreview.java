/*
 * Builds the command object: cmd and description are fixed per instance, and the constructor
 * copies index and handle into the Param created with it.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Opens the local video preview.
 */
public class TsdkOpenVideoPreview implements TsdkCmdBase {
    private int cmd = 67580;

    private String description = "tsdk_open_video_preview";

    private Param param = new Param();

    public TsdkOpenVideoPreview(int index, int handle) {
        param.index = index;
        param.handle = handle;
    }

    static class Param {
        private int index;
        private int handle;
    }
}
