package com.talnolin.cloundlink.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 界面跳转与状态
 */
public class ActivityUtil {

    /**
     * 界面是否处于前台（已 resume 且未结束）
     */
    public static boolean isForeground(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.hasWindowFocus();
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
