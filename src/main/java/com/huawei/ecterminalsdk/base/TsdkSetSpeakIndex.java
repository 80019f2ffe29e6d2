/*
 * Builds a request that selects the speaker device by index. The index is stored unchecked in
 * Param, beside a fixed command code and name.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Selects the speaker.
 */
public class TsdkSetSpeakIndex implements TsdkCmdBase {
    private int cmd = 67574;

    private String description = "tsdk_set_speak_index";

    private Param param = new Param();

    public TsdkSetSpeakIndex(int index) {
        param.index = index;
    }

    static class Param {
        private int index;
    }
}
