/*
 * Maps five audio routes to the codes 0 to 4 and back. getIndex gives a constant's code, and
 * enumOf finds the constant for a code.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Mobile audio route
 */
public enum TsdkMobileAuidoRoute {
    /**
     * Default route
     */
    TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT(0),

    /**
     * Loudspeaker
     */
    TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER(1),

    /**
     * Bluetooth
     */
    TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH(2),

    /**
     * Earpiece
     */
    TSDK_E_MOBILE_AUDIO_ROUTE_EARPIECE(3),

    /**
     * Headset
     */
    TSDK_E_MOBILE_AUDIO_ROUTE_HEADSET(4);

    private int index;

    TsdkMobileAuidoRoute(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for a code no constant has.
     */
    public static TsdkMobileAuidoRoute enumOf(int index) {
        // Scans values() in order. For example, 2 returns TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH,
        // while 5 or -1 match nothing and fall through to null, so callers must check for null
        // before use.
        for (TsdkMobileAuidoRoute type : TsdkMobileAuidoRoute.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
