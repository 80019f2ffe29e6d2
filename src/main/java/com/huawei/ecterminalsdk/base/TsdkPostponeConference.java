/*
 * Param is created at field initialisation, before the constructor body copies the conference
 * handle and time into it; cmd and description stay fixed for every instance.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Extends a conference.
 */
public class TsdkPostponeConference implements TsdkCmdBase {
    private int cmd = 68599;

    private String description = "tsdk_postpone_conference";

    private Param param = new Param();

    public TsdkPostponeConference(int confHandle, int time) {
        param.confHandle = confHandle;
        param.time = time;
    }

    static class Param {
        private int confHandle;
        private int time;
    }
}
