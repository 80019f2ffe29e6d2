package com.huawei.ecterminalsdk.base;

/**
 * SIP port settings.
 */
public class TsdkSipParam {
}
