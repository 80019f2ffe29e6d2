/*
 * Builds the set-video-overlay command: the constructor stores the int isOpen switch and the
 * TsdkVideoOverlay description in Param together, both exactly as passed.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkSetVideoOverlay implements TsdkCmdBase {
    private int cmd = 67596;
    private String description = "tsdk_set_video_overlay";
    private Param param = new Param();

    static class Param {
        private int isOpen;
        private TsdkVideoOverlay videoOverlayInfo;
    }

    public TsdkSetVideoOverlay(int isOpen, TsdkVideoOverlay videoOverlayInfo) {
        this.param.isOpen = isOpen;
        this.param.videoOverlayInfo = videoOverlayInfo;
    }

}
