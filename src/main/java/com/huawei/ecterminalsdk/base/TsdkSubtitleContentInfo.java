/*
 * Holds one subtitle line, the speaker name and its text, which are read through the getters.
 */
package com.huawei.ecterminalsdk.base;

/**
 * One subtitle line.
 */
public class TsdkSubtitleContentInfo {
    /**
     * Speaker name.
     */
    private String name;

    /**
     * Subtitle text.
     */
    private String text;

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Only the name goes through TsdkLogHelper.sensitiveInfoFilter before printing, while the
        // text is printed as it is.
        return "TsdkSubtitleContentInfo{"
                + "name='" + TsdkLogHelper.sensitiveInfoFilter(name).get() + '\''
                + ", text='" + text + '\''
                + '}';
    }
}
