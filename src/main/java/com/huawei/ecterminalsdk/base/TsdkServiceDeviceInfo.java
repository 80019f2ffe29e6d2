/*
 * Plain holder for two service-device values, the int flag hasAiServer and the string
 * terminalRate, with getters, setters and a toString that prints both unmasked. It declares no
 * constructor, so a new instance starts with 0 and null.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkServiceDeviceInfo {
    private int hasAiServer;
    private String terminalRate;
    public int getHasAiServer() {
        return hasAiServer;
    }

    public String getTerminalRate() {
        return terminalRate;
    }

    public void setHasAiServer(int hasAiServer) {
        this.hasAiServer = hasAiServer;
    }

    public void setTerminalRate(String terminalRate) {
        this.terminalRate = terminalRate;
    }

    @Override
    public String toString() {
        return "TsdkServiceDeviceInfo{"
                + "hasAiServer='"
                + hasAiServer
                + '\''
                + ", terminalRate="
                + terminalRate
                + "}";
    }
}
