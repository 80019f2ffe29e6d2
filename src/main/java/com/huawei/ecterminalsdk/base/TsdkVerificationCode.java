/*
 * Builds the verification-code command; its Param holds the single code string, which the
 * constructor sets once without any check.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkVerificationCode implements TsdkCmdBase{

    private int cmd = 66545;
    private String description = "tsdk_verification_code";
    private Param param = new Param();

    static class Param {
        private String code;
    }

    public TsdkVerificationCode(String code) {
        param.code = code;
    }

}
