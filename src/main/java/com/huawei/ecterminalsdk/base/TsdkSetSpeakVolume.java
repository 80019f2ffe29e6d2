/*
 * Builds a request that sets the speaker volume. The int is stored as given, with no range check
 * in this class.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Sets the speaker volume.
 */
public class TsdkSetSpeakVolume implements TsdkCmdBase {
    private int cmd = 67578;

    private String description = "tsdk_set_speak_volume";

    private Param param = new Param();

    public TsdkSetSpeakVolume(int volume) {
        param.volume = volume;
    }

    static class Param {
        private int volume;
    }
}
