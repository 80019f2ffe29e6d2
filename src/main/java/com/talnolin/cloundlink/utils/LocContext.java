/*
 * Resolves the process's Application through ActivityThread.currentApplication and gives static
 * shortcuts to its resources, package name and strings, so callers need no Context of their own.
 */
package com.talnolin.cloundlink.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Resources;

/**
 * 全局 Context：本进程的 Application
 */
public class LocContext {

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }
}
