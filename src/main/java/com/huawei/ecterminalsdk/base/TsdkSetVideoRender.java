package com.huawei.ecterminalsdk.base;

/**
 * Sets how a video window of a call is rendered.
 */
public class TsdkSetVideoRender implements TsdkCmdBase {
    private int cmd = 67565;

    private String description = "tsdk_set_video_render";

    private Param param = new Param();

    public TsdkSetVideoRender(int callId, TsdkVideoRenderInfo render) {
        param.callId = callId;
        param.render = render;
    }

    static class Param {
        private int callId;
        private TsdkVideoRenderInfo render;
    }
}
