package com.huawei.ecterminalsdk.base;

/**
 * Video overlay settings.
 */
public class TsdkVideoOverlay {
}
