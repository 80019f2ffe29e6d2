/*
 * Command object that pairs a fixed command number and description with the password-rule
 * parameters from its constructor, held in a nested Param.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkGetPasswordRule implements TsdkCmdBase {
    private int cmd = 66543;

    private String description = "tsdk_get_password_rule";

    private Param param = new Param();

    public TsdkGetPasswordRule(TsdkLoginGetPasswordRuleParam param) {
        this.param.getPasswordRuleParam = param;
    }

    static class Param {
        private TsdkLoginGetPasswordRuleParam getPasswordRuleParam;
    }
}
