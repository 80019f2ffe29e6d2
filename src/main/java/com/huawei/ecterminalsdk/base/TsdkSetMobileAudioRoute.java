/*
 * Builds a request that sets the audio route.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Sets the audio route.
 */
public class TsdkSetMobileAudioRoute implements TsdkCmdBase {
    private int cmd = 67581;

    private String description = "tsdk_set_mobile_audio_route";

    private Param param = new Param();

    public TsdkSetMobileAudioRoute(TsdkMobileAuidoRoute route) {
        // The route enum is reduced to its int index, so a null route throws NullPointerException.
        param.route = route.getIndex();
    }

    static class Param {
        private int route;
    }
}
