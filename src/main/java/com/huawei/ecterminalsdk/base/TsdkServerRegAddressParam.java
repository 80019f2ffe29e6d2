package com.huawei.ecterminalsdk.base;

/**
 * Server registration address.
 */
public class TsdkServerRegAddressParam {
}
