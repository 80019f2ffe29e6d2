package com.huawei.ecterminalsdk.base;

/**
 * Log settings.
 */
public class TsdkLogParam {
    /**
     * Log directory.
     */
    private String path;

    /**
     * Log level, see TsdkLogLevel.
     */
    private int level;

    /**
     * Number of log files kept.
     */
    private int fileCount;

    /**
     * Size limit of one log file in KB.
     */
    private int maxSizeKb;

    public String getPath() {
        return path;
    }

    public int getLevel() {
        return level;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getMaxSizeKb() {
        return maxSizeKb;
    }
}
