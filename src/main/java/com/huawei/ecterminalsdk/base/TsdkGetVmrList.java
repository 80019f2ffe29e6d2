package com.huawei.ecterminalsdk.base;

/**
 * Gets the personal meeting room information.
 */
public class TsdkGetVmrList implements TsdkCmdBase {
    private int cmd = 68584;

    private String description = "tsdk_get_vmr_list";
}
