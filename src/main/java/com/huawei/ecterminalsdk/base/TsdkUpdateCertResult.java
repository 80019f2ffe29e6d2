package com.huawei.ecterminalsdk.base;

/**
 * Certificate download result.
 */
public class TsdkUpdateCertResult {
    /**
     * Password of the client key.
     */
    private String clientCertKeyPwd;

    /**
     * Password of the SM keys.
     */
    private String gmCertKeyPwd;

    public String getClientCertKeyPwd() {
        return clientCertKeyPwd;
    }

    public String getGmCertKeyPwd() {
        return gmCertKeyPwd;
    }
}
