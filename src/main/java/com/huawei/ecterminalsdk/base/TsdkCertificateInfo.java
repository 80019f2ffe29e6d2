/*
 * Write-only description of a certificate file and its key: five setters and no getters. toString
 * shows certType and acName raw, runs both file paths through TsdkLogHelper.sensitiveInfoFilter,
 * and omits the private key password.
 */
package com.huawei.ecterminalsdk.base;

/**
 * A certificate file to check.
 */
public class TsdkCertificateInfo {
    private int certType;
    private String acName;
    /**
     * Stored as plain text here and kept out of toString, unlike the two paths, which are printed
     * filtered.
     */
    private String certPrivkeyPwd;
    private String certFilePath;
    private String certKeyFilePath;

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public void setAcName(String acName) {
        this.acName = acName;
    }

    public void setCertPrivkeyPwd(String certPrivkeyPwd) {
        this.certPrivkeyPwd = certPrivkeyPwd;
    }

    public void setCertFilePath(String certFilePath) {
        this.certFilePath = certFilePath;
    }

    public void setCertKeyFilePath(String certKeyFilePath) {
        this.certKeyFilePath = certKeyFilePath;
    }

    @Override
    public String toString() {
        return "TsdkCertificateInfo{certType=" + certType
                + ", acName=" + acName
                + ", certFilePath=" + TsdkLogHelper.sensitiveInfoFilter(certFilePath).get()
                + ", certKeyFilePath=" + TsdkLogHelper.sensitiveInfoFilter(certKeyFilePath).get()
                + '}';
    }
}
