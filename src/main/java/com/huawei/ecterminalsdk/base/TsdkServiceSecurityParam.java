package com.huawei.ecterminalsdk.base;

/**
 * Service security settings.
 */
public class TsdkServiceSecurityParam {
}
