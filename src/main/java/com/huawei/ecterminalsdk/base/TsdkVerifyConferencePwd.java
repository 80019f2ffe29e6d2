/*
 * Request for command 68582 that checks a conference password; the constructor stores the given
 * join parameter as its only param.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Checks a conference password.
 */
public class TsdkVerifyConferencePwd implements TsdkCmdBase {
    private int cmd = 68582;

    private String description = "tsdk_verify_conference_pwd";

    private Param param = new Param();

    public TsdkVerifyConferencePwd(TsdkConfJoinParam confJoinParam) {
        param.confJoinParam = confJoinParam;
    }

    static class Param {
        private TsdkConfJoinParam confJoinParam;
    }
}
