package com.huawei.videoengine;

import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;

/**
 * Log of the video device layer. Every line goes to logcat and, once a log directory is set, is also appended to
 * hmev.log there. Lines above the set level (0 error, 1 warning, 2 info, 3 debug) are dropped.
 */
public final class HMEVLogUtil {
    private static final String FILE_NAME = "hmev.log";

    private static final int LEVEL_ERROR = 0;

    private static final int LEVEL_INFO = 2;

    private static String logPath;

    private static int logLevel = LEVEL_INFO;

    private HMEVLogUtil() {
    }

    public static synchronized void setLogPath(String path) {
        logPath = path;
    }

    public static synchronized void setLogLevel(int level) {
        logLevel = level;
    }

    public static void eLog(String tag, String msg) {
        write(LEVEL_ERROR, tag, msg);
    }

    public static void iLog(String tag, String msg) {
        write(LEVEL_INFO, tag, msg);
    }

    private static synchronized void write(int level, String tag, String msg) {
        if (level > logLevel) {
            return;
        }
        TsdkLogUtil.println(logPath, FILE_NAME, level, tag, msg);
    }
}
