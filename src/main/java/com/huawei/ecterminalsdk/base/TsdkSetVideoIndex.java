/*
 * Builds a request that selects a camera by index. The index is stored unchecked in Param, beside
 * a fixed command code and name.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Selects the camera.
 */
public class TsdkSetVideoIndex implements TsdkCmdBase {
    private int cmd = 67576;

    private String description = "tsdk_set_video_index";

    private Param param = new Param();

    public TsdkSetVideoIndex(int index) {
        param.index = index;
    }

    static class Param {
        private int index;
    }
}
