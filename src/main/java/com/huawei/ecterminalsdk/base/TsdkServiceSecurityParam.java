package com.huawei.ecterminalsdk.base;

/**
 * Service security settings.
 */
public class TsdkServiceSecurityParam {
    /**
     * Media encryption (SRTP) mode.
     */
    private int srtpMode;

    /**
     * Transport of the auxiliary stream control (BFCP).
     */
    private int bfcpTransportMode;

    public void setSrtpMode(int srtpMode) {
        this.srtpMode = srtpMode;
    }

    public void setBfcpTransportMode(int bfcpTransportMode) {
        this.bfcpTransportMode = bfcpTransportMode;
    }

    @Override
    public String toString() {
        return "{srtpMode=" + srtpMode + ", bfcpTransportMode=" + bfcpTransportMode + '}';
    }
}
