/*
 * Command 68541 that carries only a conference id string, stored as given with no null or empty
 * check.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Cancels a booked conference.
 */
public class TsdkCancelConference implements TsdkCmdBase {
    private int cmd = 68541;

    private String description = "tsdk_cancel_conference";

    private Param param = new Param();

    public TsdkCancelConference(String confId) {
        param.confId = confId;
    }

    static class Param {
        private String confId;
    }
}
