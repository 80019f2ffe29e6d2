package com.huawei.ecterminalsdk.base;

/**
 * Video orientation
 */
public enum TsdkVideoOrientation {
    ;

    private int index;

    TsdkVideoOrientation(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for a code no constant has.
     */
    public static TsdkVideoOrientation enumOf(int index) {
        for (TsdkVideoOrientation type : TsdkVideoOrientation.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
