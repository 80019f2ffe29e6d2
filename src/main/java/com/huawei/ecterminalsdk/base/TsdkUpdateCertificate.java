/*
 * Builds the certificate download request. The TsdkUpdateCertInfo given to the constructor is
 * stored by reference in Param, with a fixed command code and name.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Downloads certificates from the server.
 */
public class TsdkUpdateCertificate implements TsdkCmdBase {
    private int cmd = 69563;

    private String description = "tsdk_update_certificate";

    private Param param = new Param();

    public TsdkUpdateCertificate(TsdkUpdateCertInfo updateCertInfo) {
        param.updateCertInfo = updateCertInfo;
    }

    static class Param {
        private TsdkUpdateCertInfo updateCertInfo;
    }
}
