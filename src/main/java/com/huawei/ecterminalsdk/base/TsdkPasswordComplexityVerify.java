/*
 * Request object that pairs the fixed command number and description string with a Param holding
 * the password given to the constructor.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkPasswordComplexityVerify {

    private int cmd = 66542;

    private String description = "tsdk_password_complexity_verify";

    private Param param = new Param();

    static class Param {
        private String password;

    }

    public TsdkPasswordComplexityVerify(String password) {
        param.password = password;
    }
}
