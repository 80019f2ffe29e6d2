package com.huawei.ecterminalsdk.base;

/**
 * Local IP addresses used by the engine.
 */
public class TsdkLocalAddress {
    /**
     * IPv4 address.
     */
    private String ipAddress;

    /**
     * IPv6 address.
     */
    private String ipv6Address;

    public TsdkLocalAddress(String ipAddress, String ipv6Address) {
        this.ipAddress = ipAddress;
        this.ipv6Address = ipv6Address;
    }
}
