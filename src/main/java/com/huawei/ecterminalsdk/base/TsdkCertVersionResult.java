/*
 * Read-only reply of three version strings, each with a getter and no setter. toString prints them
 * raw, so a field that was never filled shows as "null".
 */
package com.huawei.ecterminalsdk.base;

/**
 * Certificate versions held by the server.
 */
public class TsdkCertVersionResult {
    private String caCertVersion;
    private String clientCertVersion;
    private String gmCertVersion;

    public String getCaCertVersion() {
        return caCertVersion;
    }

    public String getClientCertVersion() {
        return clientCertVersion;
    }

    public String getGmCertVersion() {
        return gmCertVersion;
    }

    @Override
    public String toString() {
        return "TsdkCertVersionResult{caCertVersion=" + caCertVersion
                + ", clientCertVersion=" + clientCertVersion
                + ", gmCertVersion=" + gmCertVersion
                + '}';
    }
}
