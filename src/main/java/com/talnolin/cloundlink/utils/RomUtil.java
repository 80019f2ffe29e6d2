/*
 * Detects two device makers and asks each maker's own permission store whether the app may start
 * activities from the background. Both checks report permission granted when the lookup throws,
 * and the content-provider check does so too when no row exists for the package.
 */
package com.talnolin.cloundlink.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 厂商系统判断与"后台弹出界面"权限检查
 */
public class RomUtil {
    private static final String TAG = "RomUtil";
    /** MIUI 的后台弹出界面权限 op */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean isMiui() {
        // A manufacturer match alone isn't enough; the UI version system property must also be
        // non-empty.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && !getProp("ro.miui.ui.version.name").isEmpty();
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * MIUI：AppOps 中后台弹出界面是否允许
     */
    public static boolean canBackStartForXiaoMi(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow with an integer op is looked up by reflection; a missing method or
            // denied access falls into the catch and reports true.
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Integer result = (Integer) method.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            // Only MODE_ALLOWED counts; MODE_IGNORED, MODE_ERRORED, any other mode or a null
            // result give false.
            return result != null && result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e(TAG, "canBackStartForXiaoMi: " + e.getMessage());
            return true;
        }
    }

    /**
     * vivo：权限管理器中后台弹出界面的状态，0 为允许
     */
    public static boolean canBackStartForVivo(Context context) {
        android.net.Uri uri = android.net.Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, null,
                "pkgname = ?", new String[]{context.getPackageName()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Any value other than 0 gives false; a missing currentstate column throws into
                // the catch.
                return cursor.getInt(cursor.getColumnIndexOrThrow("currentstate")) == 0;
            }
        } catch (Exception e) {
            Log.e(TAG, "canBackStartForVivo: " + e.getMessage());
        }
        // Reached when the query throws, returns null or has no rows; all of these report
        // permission as granted.
        return true;
    }

    /**
     * Reads a system property through SystemProperties by reflection; a null value or any
     * reflective failure yields "", so isMiui just sees an unset property.
     */
    private static String getProp(String name) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Object value = cls.getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
