/*
 * Builds the leave command for one conference, with a fixed code and name. The constructor stores
 * the conference handle in the nested Param.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Leaves a conference.
 */
public class TsdkLeaveConference implements TsdkCmdBase {
    private int cmd = 68587;

    private String description = "tsdk_leave_conference";

    private Param param = new Param();

    public TsdkLeaveConference(int confHandle) {
        param.confHandle = confHandle;
    }

    static class Param {
        private int confHandle;
    }
}
