package com.huawei.ecterminalsdk.base;

/**
 * Asks whether joining a conference by this access number needs a password.
 */
public class TsdkCheckConferencePwdExisted implements TsdkCmdBase {
    private int cmd = 68544;

    private String description = "tsdk_check_conference_pwd_existed";

    private Param param = new Param();

    public TsdkCheckConferencePwdExisted(String accessNumber) {
        param.accessNumber = accessNumber;
    }

    static class Param {
        private String accessNumber;
    }
}
