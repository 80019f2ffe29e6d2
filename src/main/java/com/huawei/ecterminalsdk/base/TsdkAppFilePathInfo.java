package com.huawei.ecterminalsdk.base;

/**
 * File paths the engine uses.
 */
public class TsdkAppFilePathInfo {
}
