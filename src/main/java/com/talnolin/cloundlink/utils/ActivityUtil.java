/*
 * Small activity helpers: a foreground test and a startActivity that works from any Context.
 */
package com.talnolin.cloundlink.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * 界面跳转与状态
 */
public class ActivityUtil {

    /**
     * 界面是否处于前台（已 resume 且未结束）；它自己的对话框在上面时也算在前台
     */
    public static boolean isForeground(Activity activity) {
        // Finishing or destroyed activities are never foreground, and null is treated the same.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        // Lifecycle owners are judged by lifecycle state; plain activities fall back to whether
        // their window has focus.
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        return activity.hasWindowFocus();
    }

    /**
     * 从任意 Context 启动界面；非 Activity 的 Context 需要 NEW_TASK
     */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
