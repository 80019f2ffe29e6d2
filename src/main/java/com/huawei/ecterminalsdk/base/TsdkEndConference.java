/*
 * Command with a preset code and name; the constructor stores the conference handle in Param
 * without checking it.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Ends a conference.
 */
public class TsdkEndConference implements TsdkCmdBase {
    private int cmd = 68588;

    private String description = "tsdk_end_conference";

    private Param param = new Param();

    public TsdkEndConference(int confHandle) {
        param.confHandle = confHandle;
    }

    static class Param {
        private int confHandle;
    }
}
