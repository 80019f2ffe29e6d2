/*
 * Request with a preset code and name and no parameters; its Response holds a result and the
 * microphone index.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Gets the selected microphone.
 */
public class TsdkGetMicIndex implements TsdkCmdBase {
    private int cmd = 67573;

    private String description = "tsdk_get_mic_index";

    public static class Response {
        public int result;

        public RspParam param;

        public static class RspParam {
            /**
             * Microphone index.
             */
            public int index;
        }
    }
}
