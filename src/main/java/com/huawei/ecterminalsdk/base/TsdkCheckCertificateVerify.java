package com.huawei.ecterminalsdk.base;

/**
 * Checks the dates of a certificate file. The reply is a TsdkOnEvtCertificateVerifyResult.
 */
public class TsdkCheckCertificateVerify implements TsdkCmdBase {
    private int cmd = 65545;

    private String description = "tsdk_check_certificate_verify";

    private Param param = new Param();

    public TsdkCheckCertificateVerify(TsdkCertificateInfo certificateInfo) {
        param.certificateInfo = certificateInfo;
    }

    static class Param {
        private TsdkCertificateInfo certificateInfo;
    }
}
