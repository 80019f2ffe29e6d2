/*
 * Command 66540 that holds one TsdkLoginChangePasswordParam by reference. It defines no toString,
 * so it neither checks nor prints the password data.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Changes the password of the account.
 */
public class TsdkChangePassword implements TsdkCmdBase {
    private int cmd = 66540;

    private String description = "tsdk_change_password";

    private Param param = new Param();

    public TsdkChangePassword(TsdkLoginChangePasswordParam changePasswordParam) {
        param.changePasswordParam = changePasswordParam;
    }

    static class Param {
        private TsdkLoginChangePasswordParam changePasswordParam;
    }
}
