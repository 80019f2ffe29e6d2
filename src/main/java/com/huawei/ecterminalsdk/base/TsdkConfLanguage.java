package com.huawei.ecterminalsdk.base;

/**
 * Conference language.
 */
public enum TsdkConfLanguage {
    /**
     * The server's default language.
     */
    TSDK_E_CONF_LANGUAGE_DEFAULT(0);

    private int index;

    TsdkConfLanguage(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the constant with this code, or null when none has it.
     */
    public static TsdkConfLanguage enumOf(int index) {
        for (TsdkConfLanguage type : TsdkConfLanguage.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
