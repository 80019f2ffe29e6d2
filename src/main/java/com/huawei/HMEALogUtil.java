package com.huawei;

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
 * Log of the audio device layer. Every line goes to logcat and, once a log directory is set, is also appended to
 * hmea.log there. Lines above the set level (0 error, 1 warning, 2 info, 3 debug) are dropped.
 */
public final class HMEALogUtil {
    private static final String FILE_NAME = "hmea.log";

    private static final int LEVEL_ERROR = 0;

    private static final int LEVEL_INFO = 2;

    private static final int LEVEL_DEBUG = 3;

    private static String logPath;

    private static int logLevel = LEVEL_INFO;

    private HMEALogUtil() {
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

    public static void dLog(String tag, String msg) {
        write(LEVEL_DEBUG, tag, msg);
    }

    private static synchronized void write(int level, String tag, String msg) {
        if (level > logLevel) {
            return;
        }
        String mark = level == LEVEL_ERROR ? "E" : (level == LEVEL_INFO ? "I" : "D");
        Log.println(level == LEVEL_ERROR ? Log.ERROR : (level == LEVEL_INFO ? Log.INFO : Log.DEBUG), tag, msg);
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
