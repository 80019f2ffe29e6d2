package com.huawei.ecterminalsdk.base;

/**
 * Closes the local camera preview. Carries no parameters.
 */
public class TsdkCloseVideoPreview implements TsdkCmdBase {
    private int cmd = 67545;

    private String description = "tsdk_close_video_preview";
}
