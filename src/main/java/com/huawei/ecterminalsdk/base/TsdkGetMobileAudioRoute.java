/*
 * Parameterless request with a preset code and name; Response carries a result and the route as a
 * raw int.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Gets the audio route.
 */
public class TsdkGetMobileAudioRoute implements TsdkCmdBase {
    private int cmd = 67582;

    private String description = "tsdk_get_mobile_audio_route";

    public static class Response {
        public int result;

        public RspParam param;

        public static class RspParam {
            /**
             * Audio route, see TsdkMobileAuidoRoute.
             */
            public int route;
        }
    }
}
