/*
 * Builds a request that selects a microphone by index. No call id is involved, and the index is
 * not range-checked here.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Selects the microphone.
 */
public class TsdkSetMicIndex implements TsdkCmdBase {
    private int cmd = 67572;

    private String description = "tsdk_set_mic_index";

    private Param param = new Param();

    public TsdkSetMicIndex(int index) {
        param.index = index;
    }

    static class Param {
        private int index;
    }
}
