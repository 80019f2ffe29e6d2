package com.huawei.ecterminalsdk.base;

/**
 * Logout details.
 */
public class TsdkLogoutSuccessInfo {
}
