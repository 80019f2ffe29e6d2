/*
 * Command object that wraps the email-modification parameters from its constructor in a nested
 * Param, beside a fixed command number and description.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkModifyEmailAddress implements TsdkCmdBase {
    private int cmd = 66548;

    private String description = "tsdk_modify_email";

    private Param param = new Param();

    public TsdkModifyEmailAddress(TsdkLoginModifyEmailParam param) {
        this.param.modifyEmailParam = param;
    }

    static class Param {
        private TsdkLoginModifyEmailParam modifyEmailParam;
    }
}
