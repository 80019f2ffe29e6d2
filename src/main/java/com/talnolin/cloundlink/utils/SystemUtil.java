/*
 * Reports whether this app's process is in the foreground by scanning the process list from
 * ActivityManager for the entry named after the package and reading its importance.
 */
package com.talnolin.cloundlink.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 系统状态
 */
public class SystemUtil {

    /**
     * 本应用是否在前台运行
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list gives false instead of an exception.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                // The first entry whose name equals the package decides; only exactly
                // IMPORTANCE_FOREGROUND counts, so a process that is merely visible gives false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
