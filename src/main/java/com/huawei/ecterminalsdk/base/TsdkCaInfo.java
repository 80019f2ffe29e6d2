package com.huawei.ecterminalsdk.base;

/**
 * The CA certificate the engine trusts.
 */
public class TsdkCaInfo {
    private String issuerInfo;

    public String getIssuerInfo() {
        return issuerInfo;
    }
}
