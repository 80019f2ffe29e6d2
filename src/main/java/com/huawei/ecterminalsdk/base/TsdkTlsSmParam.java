/*
 * Holds the paths and passwords of the national-crypto TLS setup: one CA directory, plus a
 * separate certificate, key file and key password for signing and for encryption. Each field has
 * only a setter, with no getter or toString, so nothing in this class prints or returns the
 * passwords. TsdkTlsParam holds this object as its SM set.
 */
package com.huawei.ecterminalsdk.base;

/**
 * National-crypto (SM) TLS certificate settings.
 */
public class TsdkTlsSmParam {
    /**
     * SM CA directory.
     */
    private String smGmcaDirPath;

    /**
     * Signing certificate file.
     */
    private String smSignCertPath;

    /**
     * Signing key file.
     */
    private String smSignKeyCertPath;

    /**
     * Signing key password.
     */
    private String smSignKeyFilePsw;

    /**
     * Encryption certificate file.
     */
    private String smEncCertPath;

    /**
     * Encryption key file.
     */
    private String smEncKeyCertPath;

    /**
     * Encryption key password.
     */
    private String smEncKeyFilePsw;

    public void setSmGmcaDirPath(String smGmcaDirPath) {
        this.smGmcaDirPath = smGmcaDirPath;
    }

    public void setSmSignCertPath(String smSignCertPath) {
        this.smSignCertPath = smSignCertPath;
    }

    /**
     * Despite the name this is the signing key file, paired with the password set through
     * setSmSignKeyFilePsw.
     */
    public void setSmSignKeyCertPath(String smSignKeyCertPath) {
        this.smSignKeyCertPath = smSignKeyCertPath;
    }

    public void setSmSignKeyFilePsw(String smSignKeyFilePsw) {
        this.smSignKeyFilePsw = smSignKeyFilePsw;
    }

    public void setSmEncCertPath(String smEncCertPath) {
        this.smEncCertPath = smEncCertPath;
    }

    /**
     * This is the encryption key file. Its password is set through setSmEncKeyFilePsw, separately
     * from the signing one.
     */
    public void setSmEncKeyCertPath(String smEncKeyCertPath) {
        this.smEncKeyCertPath = smEncKeyCertPath;
    }

    public void setSmEncKeyFilePsw(String smEncKeyFilePsw) {
        this.smEncKeyFilePsw = smEncKeyFilePsw;
    }
}
