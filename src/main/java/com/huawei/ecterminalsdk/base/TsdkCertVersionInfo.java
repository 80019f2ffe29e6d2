/*
 * Write-only request: all six fields have setters and none has a getter. toString shows the
 * platform and the three flags raw, runs userName through TsdkLogHelper.sensitiveInfoFilter, and
 * omits the password entirely.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Request for the certificate versions held by the server. Each get* flag is 1 to ask for that
 * certificate.
 */
public class TsdkCertVersionInfo {
    private String platform;
    private String userName;
    /**
     * Kept as given; toString skips it, so it never appears in the printed form.
     */
    private String password;
    /**
     * Each flag is independent. Flags left at 0 ask for nothing, so only versions whose flag is
     * set to 1 are requested.
     */
    private int getCaCertVersion;
    private int getClientCertVersion;
    private int getGmCertVersion;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGetCaCertVersion(int getCaCertVersion) {
        this.getCaCertVersion = getCaCertVersion;
    }

    public void setGetClientCertVersion(int getClientCertVersion) {
        this.getClientCertVersion = getClientCertVersion;
    }

    public void setGetGmCertVersion(int getGmCertVersion) {
        this.getGmCertVersion = getGmCertVersion;
    }

    @Override
    public String toString() {
        return "TsdkCertVersionInfo{platform=" + platform
                + ", userName=" + TsdkLogHelper.sensitiveInfoFilter(userName).get()
                + ", getCaCertVersion=" + getCaCertVersion
                + ", getClientCertVersion=" + getClientCertVersion
                + ", getGmCertVersion=" + getGmCertVersion
                + '}';
    }
}
