/*
 * Builds the command that sets the site-name edit switch for the conference given by confHandle.
 * The constructor stores the handle and the int switch as passed, with no range check.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkSiteNameModify implements TsdkCmdBase {

    private int cmd = 68633;
    private String description = "tsdk_set_sitename_modify";
    private Param param = new Param();

    static class Param {
        private int confHandle;
        private int enableSiteNameEdit;
    }

    /**
     *  开启会议中终端名修改开关
     */
    public TsdkSiteNameModify(int handle, int enable) {
        param.confHandle = handle;
        param.enableSiteNameEdit = enable;
    }


}
