/*
 * Command with a preset code and name wrapping a TsdkCertVersionInfo.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Gets the certificate version from the server.
 */
public class TsdkGetCertificateVersion implements TsdkCmdBase {
    private int cmd = 69562;

    private String description = "tsdk_get_certificate_version";

    private Param param = new Param();

    /**
     * Keeps the reference itself, so later changes to that object show in the command.
     */
    public TsdkGetCertificateVersion(TsdkCertVersionInfo certVersionInfo) {
        param.certVersionInfo = certVersionInfo;
    }

    static class Param {
        private TsdkCertVersionInfo certVersionInfo;
    }
}
