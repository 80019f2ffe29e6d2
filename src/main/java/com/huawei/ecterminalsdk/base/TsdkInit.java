/*
 * Command with a preset code and name; Param keeps a reference to the caller's TsdkAppInfoParam,
 * not a copy.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Initialises the engine with the application information.
 */
public class TsdkInit implements TsdkCmdBase {
    private int cmd = 65550;

    private String description = "tsdk_init";

    private Param param = new Param();

    public TsdkInit(TsdkAppInfoParam appInfo) {
        param.appInfo = appInfo;
    }

    static class Param {
        private TsdkAppInfoParam appInfo;
    }
}
