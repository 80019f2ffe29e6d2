/*
 * Carries only a fixed command code and name and takes no parameters.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Releases the engine.
 */
public class TsdkUninit implements TsdkCmdBase {
    private int cmd = 65551;

    private String description = "tsdk_uninit";
}
