/*
 * Command carrying a preset code, name and a Param filled by the constructor.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Turns conference subtitles on (1) or off (0).
 */
public class TsdkConfSubtitle implements TsdkCmdBase {
    private int cmd = 68545;

    private String description = "tsdk_set_conf_subtitle";

    private Param param = new Param();

    /**
     * Stores both ints as given; no check limits the flag to 0 or 1.
     */
    public TsdkConfSubtitle(int confHandle, int isConfSubtitleEnable) {
        param.confHandle = confHandle;
        param.isConfSubtitleEnable = isConfSubtitleEnable;
    }

    static class Param {
        private int confHandle;
        private int isConfSubtitleEnable;
    }
}
