package com.huawei.ecterminalsdk.base;

/**
 * Gets the CA information; the reply is TsdkCaInfoResult.
 */
public class TsdkGetCaInfo implements TsdkCmdBase {
    private int cmd = 69564;

    private String description = "tsdk_get_ca_info";
}
