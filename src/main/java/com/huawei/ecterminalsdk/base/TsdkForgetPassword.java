/*
 * Command object that pairs a fixed command number and description with the forget-password
 * parameters from its constructor, held in a nested Param.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkForgetPassword implements TsdkCmdBase {
    private int cmd = 66544;

    private String description = "tsdk_forget_password";

    private Param param = new Param();

    public TsdkForgetPassword(TsdkLoginForgetPasswordParam param) {
        this.param.forgetPasswordParam = param;
    }

    static class Param {
        private TsdkLoginForgetPasswordParam forgetPasswordParam;
    }
}
