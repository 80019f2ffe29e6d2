/*
 * Builds a request that sets the video definition policy. The int definition is stored as given,
 * and no call id is carried.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Sets the video definition policy.
 */
public class TsdkSetVideoDefinitionPolicy implements TsdkCmdBase {
    private int cmd = 65552;

    private String description = "tsdk_set_video_definition_policy";

    private Param param = new Param();

    public TsdkSetVideoDefinitionPolicy(int definition) {
        param.definition = definition;
    }

    static class Param {
        private int definition;
    }
}
