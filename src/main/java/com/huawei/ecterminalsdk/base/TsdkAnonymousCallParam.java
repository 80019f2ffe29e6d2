package com.huawei.ecterminalsdk.base;

/**
 * Number used for anonymous calls.
 */
public class TsdkAnonymousCallParam {
}
