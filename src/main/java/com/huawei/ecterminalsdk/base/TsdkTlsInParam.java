package com.huawei.ecterminalsdk.base;

/**
 * International TLS certificate settings.
 */
public class TsdkTlsInParam {
    /**
     * CA certificate directory.
     */
    private String caCertPath;

    /**
     * Client certificate file.
     */
    private String clientCertPath;

    /**
     * Client key file.
     */
    private String clientKeyPath;

    /**
     * Client key password.
     */
    private String clientPrivkeyPwd;

    public void setCaCertPath(String caCertPath) {
        this.caCertPath = caCertPath;
    }

    public void setClientCertPath(String clientCertPath) {
        this.clientCertPath = clientCertPath;
    }

    public void setClientKeyPath(String clientKeyPath) {
        this.clientKeyPath = clientKeyPath;
    }

    public void setClientPrivkeyPwd(String clientPrivkeyPwd) {
        this.clientPrivkeyPwd = clientPrivkeyPwd;
    }
}
