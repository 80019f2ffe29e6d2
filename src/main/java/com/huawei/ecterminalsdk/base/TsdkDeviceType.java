/*
 * Maps device kinds to int codes; unlike its sibling enums it has no enumOf lookup.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Audio/video device type
 */
public enum TsdkDeviceType {
    /**
     * Camera
     */
    TSDK_E_DEVICE_CAMERA(2);

    private int index;

    TsdkDeviceType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
