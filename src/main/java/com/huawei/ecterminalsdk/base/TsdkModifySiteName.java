/*
 * Command object whose constructor copies a conference handle, the new site name and a user id
 * into its nested Param, beside fixed command data.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkModifySiteName implements TsdkCmdBase {
    private int cmd = 68634;

    private String description = "tsdk_modify_site_name";

    private Param param = new Param();

    public TsdkModifySiteName(int confHandle, String siteName, int userId) {
        param.confHandle = confHandle;
        param.siteName = siteName;
        param.userId = userId;
    }

    static class Param {
        private int confHandle;
        private String siteName;
        private int userId;
    }
}
