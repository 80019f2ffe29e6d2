package com.huawei.ecterminalsdk.base;

/**
 * Subtitle service of a conference.
 */
public class TsdkSubtitleServiceInfo {
    /**
     * 1 when subtitles are enabled.
     */
    private int isSubtitleEnable;

    /**
     * Source language.
     */
    private int srcLang;

    @Override
    public String toString() {
        return "TsdkSubtitleServiceInfo{"
                + "isSubtitleEnable=" + isSubtitleEnable
                + ", srcLang=" + srcLang
                + '}';
    }
}
