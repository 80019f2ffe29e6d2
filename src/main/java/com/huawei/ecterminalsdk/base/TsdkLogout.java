package com.huawei.ecterminalsdk.base;

/**
 * Logs out of the current account.
 */
public class TsdkLogout implements TsdkCmdBase {
    private int cmd = 66538;

    private String description = "tsdk_logout";
}
