package com.huawei.ecterminalsdk.base;

/**
 * Server registration address.
 */
public class TsdkServerRegAddressParam {
    /**
     * Address of the registration server.
     */
    private String serverAddress;

    /**
     * Port of the registration server.
     */
    private int serverPort;

    /**
     * SIP transport, as the login settings store it (upd_tls).
     */
    private int sipTransportMode;

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setSipTransportMode(int sipTransportMode) {
        this.sipTransportMode = sipTransportMode;
    }

    @Override
    public String toString() {
        return "{serverAddress=" + serverAddress + ", serverPort=" + serverPort
                + ", sipTransportMode=" + sipTransportMode + '}';
    }
}
