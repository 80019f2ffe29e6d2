package com.huawei.ecterminalsdk.base;

/**
 * Subtitle service of a booked conference.
 */
public class TsdkSubtitleService {
    /**
     * 1 to enable subtitles.
     */
    private int isSubtitleEnable;

    /**
     * Source language.
     */
    private int srcLang;

    public void setIsSubtitleEnable(int isSubtitleEnable) {
        this.isSubtitleEnable = isSubtitleEnable;
    }

    public void setSrcLang(int srcLang) {
        this.srcLang = srcLang;
    }
}
