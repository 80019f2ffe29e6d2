/*
 * Builds the login command with a fixed code and name. The constructor keeps the given
 * TsdkLoginParam reference, so later setter calls on that object change what this command holds.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Logs in with the given account parameters.
 */
public class TsdkLogin implements TsdkCmdBase {
    private int cmd = 66537;

    private String description = "tsdk_login";

    private Param param = new Param();

    public TsdkLogin(TsdkLoginParam loginParam) {
        param.loginParam = loginParam;
    }

    static class Param {
        private TsdkLoginParam loginParam;
    }
}
