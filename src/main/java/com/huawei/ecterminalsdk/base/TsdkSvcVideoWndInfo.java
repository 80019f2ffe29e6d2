package com.huawei.ecterminalsdk.base;

/**
 * An SVC video window.
 */
public class TsdkSvcVideoWndInfo {
}
