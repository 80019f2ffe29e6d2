/*
 * Wraps one personal meeting room record as the sole param of command 68585; only the constructor
 * fills param.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Updates the personal meeting room information.
 */
public class TsdkUpdateVmrInfo implements TsdkCmdBase {
    private int cmd = 68585;

    private String description = "tsdk_update_vmr_info";

    private Param param = new Param();

    public TsdkUpdateVmrInfo(TsdkVmrInfo vmrInfo) {
        param.vmrInfo = vmrInfo;
    }

    static class Param {
        private TsdkVmrInfo vmrInfo;
    }
}
