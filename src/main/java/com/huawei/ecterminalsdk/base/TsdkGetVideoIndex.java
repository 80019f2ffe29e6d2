/*
 * Parameterless request with a preset code and name; Response holds a result and the selected
 * camera index.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Gets the selected camera.
 */
public class TsdkGetVideoIndex implements TsdkCmdBase {
    private int cmd = 67577;

    private String description = "tsdk_get_video_index";

    public static class Response {
        public int result;

        public RspParam param;

        public static class RspParam {
            /**
             * Camera index.
             */
            public int index;
        }
    }
}
