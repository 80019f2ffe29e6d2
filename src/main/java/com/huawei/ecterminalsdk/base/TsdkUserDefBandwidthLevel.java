/*
 * Lists ten user-defined bandwidth levels, each with an integer index that getIndex returns.
 * Indexes run 0 to 9 in declaration order, so TSDK_E_USER_DEF_BANDWIDTH_1024K gives 2.
 */
package com.huawei.ecterminalsdk.base;

/**
 * User-defined bandwidth level
 */
public enum TsdkUserDefBandwidthLevel {
    /**
     * 512 kbit/s
     */
    TSDK_E_USER_DEF_BANDWIDTH_512K(0),

    /**
     * 768 kbit/s
     */
    TSDK_E_USER_DEF_BANDWIDTH_768K(1),

    /**
     * 1024 kbit/s
     */
    TSDK_E_USER_DEF_BANDWIDTH_1024K(2),

    /**
     * 1152 kbit/s
     */
    TSDK_E_USER_DEF_BANDWIDTH_1152K(3),

    /**
     * 1472 kbit/s
     */
    TSDK_E_USER_DEF_BANDWIDTH_1472K(4),

    /**
     * 1536 kbit/s
     */
    TSDK_E_USER_DEF_BANDWIDTH_1536K(5),

    /**
     * 2048 kbit/s
     */
    TSDK_E_USER_DEF_BANDWIDTH_2048K(6),

    /**
     * 2 Mbit/s
     */
    TSDK_E_USER_DEF_BANDWIDTH_2M(7),

    /**
     * 3 Mbit/s
     */
    TSDK_E_USER_DEF_BANDWIDTH_3M(8),

    /**
     * 4 Mbit/s
     */
    TSDK_E_USER_DEF_BANDWIDTH_4M(9);

    /**
     * Unlike TsdkServiceAccountType, this enum has no enumOf, so mapping an index back to a
     * constant means scanning values().
     */
    private int index;

    TsdkUserDefBandwidthLevel(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
