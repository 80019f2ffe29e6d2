package com.huawei.ecterminalsdk.base;

/**
 * An audio or video device.
 */
public class TsdkDeviceInfo {
}
