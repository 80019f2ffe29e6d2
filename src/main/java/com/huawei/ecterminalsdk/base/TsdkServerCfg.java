package com.huawei.ecterminalsdk.base;

/**
 * Server of the soft terminal download information.
 */
public class TsdkServerCfg {
}
