package com.huawei.ecterminalsdk.base;

/**
 * Certificate download request.
 */
public class TsdkUpdateCertInfo {
    /**
     * Platform name.
     */
    private String platform;

    /**
     * Account.
     */
    private String userName;

    /**
     * Password.
     */
    private String password;

    /**
     * 1 for a temporary (link) user.
     */
    private int tempUser;

    /**
     * 1 to fetch the CA certificate.
     */
    private int getCaCert;

    /**
     * 1 to fetch the client certificate.
     */
    private int getClientCert;

    /**
     * 1 to fetch the SM certificates.
     */
    private int getGmCert;

    /**
     * Directory the certificates are saved to.
     */
    private String path;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTempUser(int tempUser) {
        this.tempUser = tempUser;
    }

    public void setGetCaCert(int getCaCert) {
        this.getCaCert = getCaCert;
    }

    public void setGetClientCert(int getClientCert) {
        this.getClientCert = getClientCert;
    }

    public void setGetGmCert(int getGmCert) {
        this.getGmCert = getGmCert;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
