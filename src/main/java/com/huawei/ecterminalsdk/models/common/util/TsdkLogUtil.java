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
        String mark = level == LEVEL_ERROR ? "E" : "I";
        Log.println(level == LEVEL_ERROR ? Log.ERROR : Log.INFO, tag, msg);
        if (logPath == null || logPath.isEmpty()) {
            return;
        }
        File dir = new File(logPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, FILE_NAME), true),
                StandardCharsets.UTF_8)) {
            writer.write(time + " " + mark + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e(tag, "log file not writable: " + e.getMessage());
        }
    }
}
