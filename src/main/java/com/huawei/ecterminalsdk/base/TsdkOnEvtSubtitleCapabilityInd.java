/*
 * Holds one int flag in a public Param; toString prints it as, for example,
 * {isConfSupportSubtitle=1}.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Whether the conference supports subtitles (3060).
 */
public class TsdkOnEvtSubtitleCapabilityInd {
    public Param param;

    public static class Param {
        public int isConfSupportSubtitle;

        @Override
        public String toString() {
            return "{isConfSupportSubtitle=" + isConfSupportSubtitle + '}';
        }
    }
}
