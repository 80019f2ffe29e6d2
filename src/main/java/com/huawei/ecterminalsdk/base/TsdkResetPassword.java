/*
 * Request object for resetting a password. The constructor puts the given
 * TsdkLoginResetPasswordParam into its Param, next to the fixed command number and description.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkResetPassword implements TsdkCmdBase {

    private int cmd = 66546;

    private String description = "tsdk_reset_password";

    private Param param = new Param();

    static class Param {

        private TsdkLoginResetPasswordParam resetPasswordParam;

    }

    public TsdkResetPassword(TsdkLoginResetPasswordParam param) {
        this.param.resetPasswordParam = param;
    }
}
