package com.huawei.ecterminalsdk.base;

/**
 * Codec information of a call.
 */
public class TsdkSessionCodec {
}
