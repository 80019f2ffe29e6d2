/*
 * Carries a result code, reason text and the download path string in a public Param; toString
 * prints all three unfiltered, so the full path appears in its text.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Download path of the soft terminal update (4003).
 */
public class TsdkOnEvtGetSoftTerminalDownloadPathResult {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;
        public String downloadPath;

        @Override
        public String toString() {
            return "{result=" + result
                    + ", reasonDescription=" + reasonDescription
                    + ", downloadPath=" + downloadPath
                    + '}';
        }
    }
}
