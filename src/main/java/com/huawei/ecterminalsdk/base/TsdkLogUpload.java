/*
 * Command object whose constructor copies a log path and a description into its nested Param,
 * beside the fixed command number.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkLogUpload implements TsdkCmdBase {
    private int cmd = 69537;

    private String description = "tsdk_log_upload";

    private Param param = new Param();

    public TsdkLogUpload(String logPath, String logDes) {
        param.logPath = logPath;
        param.logDes = logDes;
    }

    static class Param {
        private String logPath;

        private String logDes;
    }
}
