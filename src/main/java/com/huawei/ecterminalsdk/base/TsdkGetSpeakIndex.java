/*
 * Parameterless request with a preset code and name; Response holds a result and the selected
 * speaker index.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Gets the selected speaker.
 */
public class TsdkGetSpeakIndex implements TsdkCmdBase {
    private int cmd = 67575;

    private String description = "tsdk_get_speak_index";

    public static class Response {
        public int result;

        public RspParam param;

        public static class RspParam {
            /**
             * Speaker index.
             */
            public int index;
        }
    }
}
