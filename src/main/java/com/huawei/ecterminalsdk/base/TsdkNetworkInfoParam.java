package com.huawei.ecterminalsdk.base;

/**
 * Network information.
 */
public class TsdkNetworkInfoParam {
}
