/*
 * Wraps the platform overlay-permission check Settings.canDrawOverlays, available from API 23.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 权限检查
 */
public class PermissionUtils {

    /**
     * 是否允许显示悬浮窗（后台弹出来电界面需要）
     */
    public static boolean checkFloatWindowPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
