/*
 * Writes log lines to logcat, to a per-day file under the app's files directory in
 * HWCloudLink/App/<day>/, or to both. Most public helpers go through showLogAndSaveFile, which
 * prints to logcat at once and queues the file write on SingleLineUtil's executor. d, e and
 * logTaggedOnlySaveFile instead call writeLog on the caller's thread. writeLog appends to the
 * day's highest-numbered file and moves to the next number once a file passes SINGLE_MAX_LEN. Each
 * new file starts with a device and build header. initLogFiles should run first: it makes the day
 * directory writeLog expects and prunes old logs in the background.
 */
package com.talnolin.cloundlink.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.modulev2.utils.ThreadHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import okio.BufferedSink;
import okio.Okio;

/**
 * 日志工具类
 */

public final class LogUtil {
    public static final String CLOUNDLINK = "HWCloudLink";
    private static final String TAG = "CloudLink";
    /**
     * Per-file rollover threshold in bytes, 524,288,000. The product is computed in int: a factor
     * up to 2047 fits, and 2048 or more overflows before the value widens to long.
     */
    private static final long SINGLE_MAX_LEN = 500 * 1024 * 1024;
    /**
     * Retention in days for checkLogDirs. Its millisecond product is computed in int, so values up
     * to 24 fit (24 days is 2,073,600,000 ms) and 25 or more overflow.
     */
    public static final int LogTimeOut = 3;
    public static final String LOG_FILE_EXTENSION = ".log";//app Log文件名
    /**
     * writeLog uses this only as a cap on one message's character count and drops longer messages.
     * When a file rolls over is decided by SINGLE_MAX_LEN.
     */
    public static double logFileSize = 5 * 1024 * 1024;//log 文件大小 5M
    /**
     * Compared in initLogFiles against fileSize, the byte total of recent files found by the
     * cleanup scan.
     */
    public static long LogFileMaxSize = 2L * 1024 * 1024 * 1024;//log文件夹最大值 2G
    /**
     * 配置log日志格式
     */
    private static String format = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * logcat开关
     */
    private static boolean isLog = true;

    /**
     * 默认的日志打印辅助类对象
     */
    private static final LogTag defaultInstance = new LogTag();
    private static Gson gson = new Gson();

    /**
     * 屏蔽公有构造函数
     */
    private LogUtil() {
    }

    /**
     * Creates today's directory with mkdirs, which writeLog depends on because it only ever
     * creates the last directory level. The chmod below is awaited on the caller's thread.
     */
    public static void initLogFiles() {
        File tempLogFile = new File(App.getContext().getFilesDir() +"/"+CLOUNDLINK+"/App"
                + "/" + TimeUtils.getToday2() + "/");
        if (!tempLogFile.exists()) {
            tempLogFile.mkdirs();
        }
        // changePermissions is an instance method, so a throwaway instance is made through the
        // private constructor. chmod 700 limits the files directory to the owning user, and only
        // success or failure is logged.
        new LogUtil().changePermissions();
        // Cleanup runs on ThreadHelper, not on the caller's thread. Every day's directory under
        // App is scanned.
        ThreadHelper.INST.execute(() -> {
            // 统计日志目录大小，删除超过三天的文件及空的旧目录；总大小超过2G时删除当天目录
            File appDir = tempLogFile.getParentFile();
            // First pass: deletes stale files anywhere below App and adds the sizes of the
            // remaining files into fileSize.
            checkLogDirs(appDir);
            File[] dayDirs = appDir == null ? null : appDir.listFiles();
            if (dayDirs != null) {
                for (File dayDir : dayDirs) {
                    String[] left = dayDir.list();
                    // Second pass: removes day directories the first pass left empty, except
                    // today's. A directory that still holds files is kept.
                    if (!dayDir.equals(tempLogFile) && left != null && left.length == 0) {
                        dayDir.delete();
                    }
                }
            }
            // When recent files total more than LogFileMaxSize, today's whole directory is deleted
            // while older day directories stay, and the counter restarts at zero.
            if (fileSize > LogFileMaxSize) {
                FileUtil.deleteDir(tempLogFile);
                fileSize = 0;
            }
        });
    }

    private void changePermissions() {
        String command = "chmod 700 " + App.getContext().getFilesDir().getAbsolutePath();
        try {
            Process process = Runtime.getRuntime().exec(command);
            int status = process.waitFor();
            if (status == 0) {
                Log.e("chmod", "chmod: Success");
            } else {
                Log.e("chmod", "chmod: failed");
            }
        } catch (Exception e) {
            Log.e("chmod", "chmod: Exception" + e.getMessage());
        }
    }

    /**
     * Byte total added to by checkLogDirs; it is read and reset only inside initLogFiles.
     */
    private static long fileSize = 0;

    /**
     * Takes the rollover number from a name such as X_3.log: the text after the first underscore
     * up to the first dot, here 3. A name with no underscore or a non-numeric part yields -1, so
     * it loses to any numbered file.
     */
    private static int logIndex(String name) {
        try {
            return Integer.parseInt(name.split("_")[1].split("\\.")[0]);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Recursive walk. A file modified within LogTimeOut days adds its length to fileSize, and an
     * older file is deleted. Directories are only descended into here, never deleted.
     */
    private static void checkLogDirs(File dir) {
        if (dir == null) {
            return;
        }
        if (dir.isFile()) {
            long age = System.currentTimeMillis() - dir.lastModified();
            boolean isRecent = age < LogTimeOut * 24 * 60 * 60 * 1000;
            if (isRecent) {
                //更新文件大小
                fileSize += FileUtil.getFileLength(dir);
            } else {
                //删除不符合要求的文件
                dir.delete();
            }
        } else {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    checkLogDirs(file);
                }
            }
        }
    }

    /**
     * 获取日志打印辅助类的对象
     *
     * @return
     */
    public static LogTag getInstance() {
        return defaultInstance;
    }

    /**
     * The file write happens synchronously on the caller's thread, unlike helpers that go through
     * showLogAndSaveFile.
     */
    public static void d(String msg) {
        if (isLog) {
            writeLog("debug-" + msg);
            Log.d(TAG, " " + msg);
        }
    }

    public static void d(String fileName, String msg) {
        if (isLog) {
            Log.d(TAG, fileName + " " + msg);
            writeLog("debug-" + getTagName(fileName) + " : " + msg);
        }
    }

    public static void i(String fileName, String msg) {
        if (isLog) {
            String info1 = fileName + ":" + getInstance().getExtraInfo() + " " + msg;
            Log.i(TAG, info1);
            // showLogAndSaveFile prints the bare msg to logcat a second time under tag qqq and
            // queues only msg for the file. The file line therefore has no file name or call-site
            // info.
            showLogAndSaveFile(msg);
        }
    }

    public static void e(String fileName, String msg) {
        if (isLog) {
            // A null fileName shows as null in logcat but is written to the file as CLOUNDLINK.
            // The write is synchronous.
            Log.e(TAG, fileName + " " + msg);
            writeLog("error-" + getTagName(fileName) + " : " + msg);
        }
    }

    /**
     * 将日志写入当天的日志文件，单个文件超过上限时写入新文件
     *
     * @param str
     */
    private static void writeLog(String str) {
        //一次性写入的字符长度不能大于单个日志文件大小
        long length = str.length();
        // The file lives under getFilesDir, so external storage state does not matter.
        if (length > logFileSize) {
            // A message longer than logFileSize characters is dropped silently, with nothing
            // written to logcat or the file.
            return;
        }
        // 需要写入的文件内容
        SimpleDateFormat simpleDataFormat = new SimpleDateFormat(format);
        String dateStr = simpleDataFormat.format(new Date());
        str = String.format("[%s]", dateStr) + " " + str + "\r\n";

        BufferedSink sink = null;
        String filename = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Without an application context there is no files directory, so the line is dropped.
        if (App.getContext() == null) {
            return;
        }
        String rootPath = App.getContext().getFilesDir() + "/" + CLOUNDLINK + "/" + "App"
                + "/" + filename;
        // The day's first file name is CLOUNDLINK, then the date digits without dashes, then
        // _0.log.
        String firstFileName = CLOUNDLINK + filename.replace("-", "") + "_0" + LOG_FILE_EXTENSION;
        String nextFileName;
        File mlogFile = null;
        try {
            File dir = new File(rootPath);
            if (!dir.exists()) {
                // mkdir creates only this last level, so HWCloudLink/App must already exist
                // (initLogFiles makes it). Otherwise createNewFile throws and the line is lost.
                dir.mkdir();
                mlogFile = new File(rootPath, firstFileName);
                if (!mlogFile.exists()) {
                    mlogFile.createNewFile();
                }
            } else {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    // Keeps the file with the highest logIndex. On ties the first one listed wins,
                    // and listFiles gives no particular order.
                    File latest = files[0];
                    for (File f : files) {
                        if (logIndex(f.getName()) > logIndex(latest.getName())) {
                            latest = f;
                        }
                    }
                    String latestFileName = latest.getName();
                    mlogFile = new File(rootPath, latestFileName);
                    // A file rolls over only once it exceeds SINGLE_MAX_LEN bytes; the current
                    // line then goes into the new file.
                    if (mlogFile != null && mlogFile.exists() && FileUtil.getFileLength(mlogFile) > SINGLE_MAX_LEN) {
                        String header = latestFileName.split("_")[0];
                        String[] footFlag = latestFileName.split("_")[1].split("\\.");
                        // If the text between the underscore and the dot is exactly CLOUNDLINK,
                        // that file is deleted and writing restarts in the day's _0 file.
                        // Otherwise the number is incremented, so X_2.log becomes X_3.log. A
                        // non-numeric part throws here, and the line is lost.
                        if (footFlag[0].contentEquals(CLOUNDLINK)) {
                            FileUtil.deleteFile(mlogFile);
                            mlogFile = new File(rootPath, firstFileName);
                		} else {
                            int index = Integer.parseInt(footFlag[0]);
                            nextFileName = header + "_" + (index + 1) + LOG_FILE_EXTENSION;
                            mlogFile = new File(rootPath, nextFileName);
                        }
                        if (!mlogFile.exists()) {
                            mlogFile.createNewFile();
                        }
                    } else {
                        mlogFile = new File(rootPath, latestFileName);
                        if (!mlogFile.exists()) {
                            mlogFile.createNewFile();
                        }
                    }
                } else {
                    mlogFile = new File(rootPath, firstFileName);
                    if (!mlogFile.exists()) {
                        mlogFile.createNewFile();
                    }
                }
            }
            // appendingSink opens the file for appending, so earlier lines are kept.
            sink = Okio.buffer(Okio.appendingSink(mlogFile));

            // The device and build header is written only while the file is still empty, which
            // means once at the top of each new file.
            if (FileUtil.getFileLength(mlogFile) == 0) {
                String head = showPhoneInfo();
                sink.writeUtf8(head);
            }
            sink.writeUtf8(str);
            sink.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces CR and LF with underscores so one value cannot split into several log lines. For
     * example, a, CR, LF, b becomes a__b, and null gives the four-letter text null.
     */
    public static String encodeForLog(final Object str) {
        if (str == null) {
            return "null";
        }
        final String input = str.toString();
        final int length = input.length();
        final StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char ch = input.charAt(i);
            if (ch == '\r' || ch == '\n') {
                ch = '_';
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * showLogAndSaveFile 调用此接口，Log.i 会带上 时间、方法名、行号信息
     *
     * @param msg
     */
    public static void logInfo(String msg) {
        if (isLog) {
            String info1 = msg + " " + getInstance().getSimpleExtraInfo();
            showLogAndSaveFile(info1);
        }
    }

    /**
     * showLogAndSaveFile 调用此接口，Log.i 会带上 时间、方法名、行号信息
     *
     * @param tag
     * @param msg
     */
    public static void logTagged(String tag, String msg) {
        if (isLog) {
            String info1 = "[" + tag + "]" + "   " + msg + " " + getInstance().getSimpleExtraInfo();
            showLogAndSaveFile(info1);
        }
    }

    /**
     * showLogAndSaveFile 调用此接口，Log.i 我们自己添加
     *
     * @param msg
     */
    public static void userAction(final String msg) {
        if (isLog) {
            String str1 = "[用户操作] [" + msg + "] " + getInstance().getSimpleExtraInfo();
            showLogAndSaveFile(str1);
        }
    }

    /**
     * showLogAndSaveFile 调用此接口，Log.i 我们自己添加
     *
     * @param msg
     */
    public static void UIAction(String msg) {
        if (isLog) {
            String str1 = "[界面绘制] [" + msg + "] " + getInstance().getSimpleExtraInfo();
            showLogAndSaveFile(str1);
        }
    }

    public static void debug(String msg) {
        if (isLog) {
            String str1 = "[debug] [" + msg + "] " + getInstance().getSimpleExtraInfo();
            showLogAndSaveFile(str1);
        }
    }

    public static void logObjects(String tag, Object... msg) {
        if (isLog) {
            StringBuilder sb = new StringBuilder();
            // Every argument goes through toJson, strings included, and the results are joined
            // with no separator. logObjects(t, "a", 1) yields "a"1, while logTaggedObjects appends
            // strings raw and separates with commas, giving a,1.
            for (Object o : msg) {
                sb.append(toJson(o));
            }
            String info1 = "[" + tag + "]" + "   " + sb.toString() + " " + getInstance().getSimpleExtraInfo();
            showLogAndSaveFile(info1);
        }
    }

    /**
     * 打印标签、方法名及参数，非字符串参数转为json
     *
     * @param tag
     * @param methodName
     * @param msg
     */
    public static void logTaggedObjects(String tag, String methodName, Object... msg) {
        if (isLog) {
            StringBuilder sb = new StringBuilder();
            for (Object o : msg) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                if (o instanceof String) {
                    sb.append(o);
                } else {
                    sb.append(toJson(o));
                }
            }

            String info1 = "[" + tag + "] [" + methodName + "]   " + sb.toString() + " " + getInstance().getSimpleExtraInfo();
            showLogAndSaveFile(info1);
        }
    }

    /**
     * 只写入日志文件，不输出到logcat
     *
     * @param tag
     * @param methodName
     * @param msg
     */
    public static void logTaggedOnlySaveFile(String tag, String methodName, Object... msg) {
        if (isLog) {
            StringBuilder sb = new StringBuilder();
            for (Object o : msg) {
                sb.append(toJson(o));
            }

            String info1 = "[app]" + " [" + getTagName(CLOUNDLINK) + "]"
                    + " [" + tag + "] [" + methodName + "]    " + sb.toString();
            // The write runs on the caller's thread, and the full extra info is appended with no
            // space before it.
            writeLog(info1 + getInstance().getExtraInfo());
        }
    }

    /**
     * 只输出到logcat，不写入日志文件
     *
     * @param tag
     * @param methodName
     * @param msg
     */
    public static void logTaggedOnlyShowLogcat(String tag, String methodName, Object... msg) {
        if (isLog) {
            StringBuilder sb = new StringBuilder();
            for (Object o : msg) {
                sb.append(toJson(o));
            }

            String info1 = "[" + tag + "] [" + methodName + "]   " + sb.toString() + " " + getInstance().getSimpleExtraInfo();
            // Prints to logcat only, under tag qqq. GMUtil sends masked key passwords through
            // here, so they stay out of the log files.
            Log.i("qqq", info1);
        }
    }

    /**
     * 打印标签、方法名及返回结果
     *
     * @param msg
     */
    public static void logResult(String tag, String methodName, int msg) {
        if (isLog) {
            String info1 = "[" + tag + "] [" + methodName + "]   result=" + msg + " " + getInstance().getSimpleExtraInfo();
            showLogAndSaveFile(info1);
        }
    }

    /**
     * A call with exactly two strings binds to i(String, String) instead, because Java tries
     * fixed-arity overloads before varargs.
     */
    public static void i(String tag, String methodName, Object... msg) {
        logTaggedObjects(tag, methodName, msg);
    }

    public static void e(String fileName, String methodName, String msg) {
        // Folds the method name into the message, so the two-argument e still writes
        // synchronously.
        e(fileName, "[" + methodName + "] " + msg);
    }

    /**
     * An int result binds to the int overload, which adds result= in front, because Java prefers a
     * match with no boxing and no varargs; other values land here.
     */
    public static void logResult(String tag, String methodName, Object... msg) {
        logTaggedObjects(tag, methodName, msg);
    }

    public static void API(String methodName, int msg) {
        if (isLog) {
            String info1 = "[SDK-API] [" + methodName + "]  result=" + msg + " " + getInstance().getSimpleExtraInfo();
            showLogAndSaveFile(info1);
        }
    }

    public static void showLogAndSaveFile(String str) {
        if (isLog) {
            Log.i("qqq", str);

            // Logcat output is immediate, but the file line is queued with the FileLogTitle
            // prefix. Its timestamp is taken when the task runs, not when this call was made.
            SingleLineUtil.getInstance().getSingle().execute(() -> writeLog(FileLogTitle + str));
        }
    }

    private static String FileLogTitle = "[app]" + " [" + CLOUNDLINK + "]" + " ";

    public static String StringInterval(String value) {
        return "[" + value + "]";
    }

    /**
     * 对传递的字符串进行简单脱敏
     *
     * @param value
     * @return
     */
    public static String commonDisplay(String value) {
        // For example, null or empty gives an empty string, a stays a, ab becomes a*, and abcdef
        // becomes a***f. A single character comes back unmasked, and longer values always show
        // exactly three stars whatever their length.
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            if (value.length() == 1) {
                stringBuilder.append(value);
            } else if (value.length() == 2) {
                stringBuilder.append(value.charAt(0))
                        .append("*");
            } else {
                stringBuilder.append(value.charAt(0))
                        .append("***")
                        .append(value.charAt(value.length() - 1));
            }
            return stringBuilder.toString();
        }
    }

    /**
     * 通过json复制出一个指定类型的新对象
     *
     * @param object
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T getNewObject(Object object, Class<T> cls) {
        // Copies by a Gson round trip. Fields Gson skips, such as transient ones, come back as
        // defaults, and cls may differ from the source type as long as the JSON fits it.
        return toBean(toJson(object), cls);
    }

    public static String toString(Object clazz) {
        StringBuilder stringBuilder = new StringBuilder();
        // Covers only fields declared by the runtime class itself, static ones included but not
        // inherited ones, and produces {"name"="value",...}. A null argument throws at getClass.
        Field[] declaredFields = clazz.getClass().getDeclaredFields();
        stringBuilder.append("{");
        for (int j = 0; j < declaredFields.length; j++) {
            Field field = declaredFields[j];
            field.setAccessible(true);
            if (j != 0) {
                stringBuilder.append(",");
            }
            try {
                stringBuilder.append("\"")
                        .append(field.getName())
                        .append("\"")
                        .append("=")
                        .append("\"")
                        .append(field.get(clazz))
                        .append("\"");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Start time shared by startTime and endTime. A second startTime before endTime resets it, so
     * overlapping timings interfere.
     */
    static long tempTime = 0;

    /**
     * 计时函数
     *
     * @param msg
     */
    public static void startTime(String... msg) {
        tempTime = System.currentTimeMillis();
        StringBuilder str = new StringBuilder();
        //工具类标记
        str.append(StringInterval("工具类 "));
        //计时开始标记
        str.append(StringInterval("计时开始 "));
        //添加计时的标记
        for (String s : msg) {
            str.append(StringInterval(s + " "));
        }
        showLogAndSaveFile(str.append(getInstance().getSimpleExtraInfo()).toString());
    }

    /**
     * 计时函数
     *
     * @param msg
     */
    public static void endTime(String... msg) {
        StringBuilder str = new StringBuilder();
        //工具类标记
        str.append(StringInterval("工具类 "));
        //计时结束标记
        str.append(StringInterval("计时结束 "));
        //添加计时的标记
        for (String s : msg) {
            str.append(StringInterval(s + " "));
        }
        // Elapsed milliseconds since the latest startTime. With no earlier startTime, tempTime is
        // 0 and the figure is the whole current epoch time.
        showLogAndSaveFile(str.append("耗时:").append(System.currentTimeMillis() - tempTime).append("ms").append(getInstance().getSimpleExtraInfo()).toString());
    }

    /**
     * 把一个对象输出成json字符串
     *
     * @param className
     * @return
     */
    public static String toJson(Object className) {
        return gson.toJson(className);
    }

    /**
     * 把json字符串转换成一个对应的对象类
     *
     * @param jsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T toBean(String jsonString, Class<T> cls) {
        return gson.fromJson(jsonString, cls);
    }

    /**
     * Header for new log files: fixed build identification lines followed by device details. If
     * reading the device details fails, only the fixed part is returned, and logging that failure
     * queues another file write.
     */
    public static String showPhoneInfo() {
        //获取手机信息
        String phoneInfo = "";
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n")
                    .append("API:").append("Android ").append(PhoneUtil.getAPIVersion())
                    .append("\n").append("Android版本:").append(PhoneUtil.getSystemVersion())
                    .append("\n").append("手机品牌:").append(PhoneUtil.getDeviceBrand())
                    .append("\n").append("手机型号:").append(PhoneUtil.getSystemModel())
                    .append("\n");
            phoneInfo = stringBuilder.toString();
        } catch (Exception e) {
            logInfo("获取版本信息失败");
        }
        String info = "Application_Id:" + "com.talnolin.cloundlink.global"
                + "\n" + "SHA:" + "43cef91f" + "\n" + "类型:" + "release"
                + "\n" + "版本:" + "1.1.5" + "\n" + "时间:" + "2025/02/19 11:42";

        return info + phoneInfo;
    }


    public static String showAppInfo() {
        String result = "";
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("######应用重启构建信息如下######").append(" \n").append("=========================> ");
            sb.append("【构建版本: ").append("1.1.5");
            sb.append("，构建时间: ").append("2025/02/19 11:42");
            sb.append("】");
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the fixed build banner; on an exception the result stays an empty string.
        return result;
    }

    private static String getTagName(String fileName) {
        return fileName == null ? CLOUNDLINK : fileName;
    }
}
