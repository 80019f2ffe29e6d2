package com.huawei.ecterminalsdk.models.common.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the SDK layer. Every line goes to logcat and, once a log directory is set, is also appended to
 * tsdk.log there. Lines above the set level (0 error, 1 warning, 2 info, 3 debug) are dropped.
 */
public final class TsdkLogUtil {
    private static final String FILE_NAME = "tsdk.log";

    private static final int LEVEL_ERROR = 0;

    private static final int LEVEL_INFO = 2;

    private static String logPath;

    private static int logLevel = LEVEL_INFO;

    private TsdkLogUtil() {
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
        println(logPath, FILE_NAME, level, tag, msg);
    }

    /**
     * Writes one line to logcat and, when logDir is set, appends it to fileName there. The device
     * layers' logs (HMEALogUtil, HMEVLogUtil) write through this too.
     */
    public static synchronized void println(String logDir, String fileName, int level, String tag, String msg) {
        String mark = level == LEVEL_ERROR ? "E" : (level == LEVEL_INFO ? "I" : "D");
        Log.println(level == LEVEL_ERROR ? Log.ERROR : (level == LEVEL_INFO ? Log.INFO : Log.DEBUG), tag, msg);
        if (logDir == null || logDir.isEmpty()) {
            return;
        }
        File dir = new File(logDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName), true),
                StandardCharsets.UTF_8)) {
            writer.write(time + " " + mark + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e(tag, "log file not writable: " + e.getMessage());
        }
    }
}
