package com.huawei.ecterminalsdk.base;

/**
 * TLS settings: the mode and both certificate sets.
 */
public class TsdkTlsParam {
    /**
     * 1 for national crypto (SM), 0 for international.
     */
    private int encryptMode;

    /**
     * International certificates.
     */
    private TsdkTlsInParam tlsInParam;

    /**
     * SM certificates.
     */
    private TsdkTlsSmParam tlsSmParam;

    public void setEncryptMode(int encryptMode) {
        this.encryptMode = encryptMode;
    }

    public void setTlsInParam(TsdkTlsInParam tlsInParam) {
        this.tlsInParam = tlsInParam;
    }

    public void setTlsSmParam(TsdkTlsSmParam tlsSmParam) {
        this.tlsSmParam = tlsSmParam;
    }
}
