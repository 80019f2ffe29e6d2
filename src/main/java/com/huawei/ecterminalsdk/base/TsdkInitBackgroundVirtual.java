/*
 * Command object carrying only a fixed number and description, with no parameters.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkInitBackgroundVirtual implements TsdkCmdBase {
    private int cmd = 65541;

    private String description = "tsdk_init_background_virtual";
}
