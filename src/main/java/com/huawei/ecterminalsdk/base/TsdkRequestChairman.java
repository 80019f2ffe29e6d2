/*
 * Builds a request for the chairman role in a conference. It carries the handle and the chairman
 * password in Param.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Requests the chairman role.
 */
public class TsdkRequestChairman implements TsdkCmdBase {
    private int cmd = 68597;

    private String description = "tsdk_request_chairman";

    private Param param = new Param();

    public TsdkRequestChairman(int confHandle, String chairmanPwd) {
        param.confHandle = confHandle;
        // The password is stored as given, with no encoding applied in this class.
        param.chairmanPwd = chairmanPwd;
    }

    static class Param {
        private int confHandle;
        private String chairmanPwd;
    }
}
