/*
 * Command with a preset code and name whose Param holds the TsdkServerCfg given to the
 * constructor, stored by reference.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Gets the soft terminal download information.
 */
public class TsdkGetSoftTerminalDownloadInfo implements TsdkCmdBase {
    private int cmd = 69560;

    private String description = "tsdk_get_soft_terminal_download_info";

    private Param param = new Param();

    public TsdkGetSoftTerminalDownloadInfo(TsdkServerCfg serverCfg) {
        param.serverCfg = serverCfg;
    }

    static class Param {
        private TsdkServerCfg serverCfg;
    }
}
