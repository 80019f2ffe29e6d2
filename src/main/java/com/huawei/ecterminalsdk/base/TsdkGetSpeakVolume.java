/*
 * Parameterless request with a preset code and name; Response returns a result and the speaker
 * volume as an int.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Gets the speaker volume.
 */
public class TsdkGetSpeakVolume implements TsdkCmdBase {
    private int cmd = 67579;

    private String description = "tsdk_get_speak_volume";

    public static class Response {
        public int result;

        public RspParam param;

        public static class RspParam {
            /**
             * Speaker volume.
             */
            public int volume;
        }
    }
}
