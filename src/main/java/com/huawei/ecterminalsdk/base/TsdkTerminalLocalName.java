/*
 * Holds the name the terminal shows in conferences, which is set through the setter.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Name the terminal shows in conferences.
 */
public class TsdkTerminalLocalName {
    /**
     * Name.
     */
    private String localName;

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    @Override
    public String toString() {
        // The name is passed through TsdkLogHelper.sensitiveInfoFilter rather than printed raw.
        return "TsdkTerminalLocalName{"
                + "localName='" + TsdkLogHelper.sensitiveInfoFilter(localName).get() + '\''
                + '}';
    }
}
