package com.huawei.ecterminalsdk.base;

/**
 * Latest soft terminal version.
 */
public class TsdkSoftTerminalInfo {
    /**
     * Android version number.
     */
    private String ucAndroidVersionNum;

    /**
     * Android download link.
     */
    private String ucAndroidLink;

    public String getUcAndroidVersionNum() {
        return ucAndroidVersionNum;
    }

    public String getUcAndroidLink() {
        return ucAndroidLink;
    }
}
