/*
 * Builds a request that sets how HTTPS TLS peers are verified.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Sets the HTTPS TLS verification mode.
 */
public class TsdkSetHttpsTlsVerifyMode implements TsdkCmdBase {
    private int cmd = 69561;

    private String description = "tsdk_set_https_tls_verify_mode";

    private Param param = new Param();

    public TsdkSetHttpsTlsVerifyMode(TsdkHttpsTlsVerifyMode verifyMode) {
        // Only the enum's int index is stored, and a null mode throws NullPointerException.
        param.verifyMode = verifyMode.getIndex();
    }

    static class Param {
        private int verifyMode;
    }
}
