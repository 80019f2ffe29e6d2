/*
 * Static helpers that build and fire activity intents through ActivityCompat: by explicit class,
 * by action plus categories, or as a for-result launch from an Activity. Every method wraps its
 * launch in a try block that catches only ActivityNotFoundException and logs its message under
 * TAG. A missing target is therefore swallowed and the caller gets no signal, while other
 * exceptions still propagate. The methods hold no state and need no call order. Several add the
 * NEW_TASK flag, and some add the custom category string before launching.
 */
package com.talnolin.cloundlink.modulev2.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.talnolin.cloundlink.utils.LogUtil;

public final class ActivityUtilV2 {
    private static final String TAG = ActivityUtilV2.class.getSimpleName();

    /**
     * Throws so the class cannot be instantiated even through reflection; every member is static.
     */
    private ActivityUtilV2() {
        throw new UnsupportedOperationException("you can't instantiate me...");
    }

    /** 启动一个Activity **/
    public static void startActivity(Context context, Class<?> cls) {
        try {
            Intent startIntent = new Intent(context, cls);
            ActivityCompat.startActivity(context, startIntent, null);
        } catch (ActivityNotFoundException e) {
            LogUtil.logTagged(TAG, e.getMessage());
        }
    }

    /** 启动一个Activity，在后台栈里面 **/
    public static void startActivityBackground(Context context, Class<?> cls) {
        try {
            Intent startIntent = new Intent(context, cls);
            // NEW_TASK lets the launch work from a non-Activity context such as the application
            // context, which Android otherwise rejects.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityCompat.startActivity(context, startIntent, null);
        } catch (ActivityNotFoundException e) {
            LogUtil.logTagged(TAG, e.getMessage());
        }
    }
    public static void startLoginActivityBackground(Context context, Class<?> cls, int reLoginType) {
        try {
            Intent startIntent = new Intent(context, cls);
            // -1 means no exit reason, so the forced_exit_type extra is left out entirely; any
            // other value, e.g. 11, is put under that key.
            if (reLoginType != -1) {
                startIntent.putExtra("forced_exit_type", reLoginType);
            }
            // CLEAR_TASK together with NEW_TASK finishes every activity in the target task before
            // the login activity starts, so it becomes the only screen in that task.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityCompat.startActivity(context, startIntent, null);
        } catch (ActivityNotFoundException e) {
            LogUtil.logTagged(TAG, e.getMessage());
        }
    }
    /**
     * 启动一个Activity
     * @param bundle 传递的数据包
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        try {
            Intent startIntent = new Intent(context, cls);
            startIntent.putExtras(bundle);
            ActivityCompat.startActivity(context, startIntent, null);
        } catch (ActivityNotFoundException e) {
            LogUtil.logTagged(TAG, e.getMessage());
        }
    }

    /**
     * Launches the caller-built intent unchanged; any flags and categories it needs must already
     * be set on it.
     */
    public static void startActivity(Context context, Intent intent) {
        try {
            ActivityCompat.startActivity(context, intent, null);
        } catch (ActivityNotFoundException e) {
            LogUtil.logTagged(TAG, e.getMessage());
        }
    }

    /**
     * 根据action启动Activity，并添加cloundlink的category
     **/
    public static void startActivity(Context context, String action) {
        try {
            Intent startIntent = new Intent(action);
            // Implicit launch: NEW_TASK plus the custom category means only activities whose
            // intent filters declare that category can match; when none does, the
            // ActivityNotFoundException is just logged.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.addCategory("android.intent.category.cloundlink");
            ActivityCompat.startActivity(context, startIntent, null);
        } catch (ActivityNotFoundException e) {
            LogUtil.logTagged(TAG, e.getMessage());
        }
    }

    public static void startActivity(Context context, String action, String[] categorys) {
        try {
            Intent startIntent = new Intent(action);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A null categorys array throws NullPointerException here, which the catch does not
            // handle; an empty array launches with no added category.
            for (String category : categorys) {
                startIntent.addCategory(category);
            }
            ActivityCompat.startActivity(context, startIntent, null);
        } catch (ActivityNotFoundException e) {
            LogUtil.logTagged(TAG, e.getMessage());
        }
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        try {
            Intent startIntent = new Intent(activity, cls);
            // The result comes back to the calling activity under requestCode; no NEW_TASK flag is
            // added on this path.
            ActivityCompat.startActivityForResult(activity, startIntent, requestCode, null);
        } catch (ActivityNotFoundException e) {
            LogUtil.logTagged(TAG, e.getMessage());
        }
    }

    /** 启动一个Activity for result **/
    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        try {
            Intent startIntent = new Intent(activity, cls);
            startIntent.putExtras(bundle);
            ActivityCompat.startActivityForResult(activity, startIntent, requestCode, null);
        } catch (ActivityNotFoundException e) {
            LogUtil.logTagged(TAG, e.getMessage());
        }
    }

    public static void startActivityForResult(Activity activity, Intent startIntent, int requestCode) {
        try {
            // The category is added to the caller's own intent object, so it stays on that intent
            // after this call returns.
            startIntent.addCategory("android.intent.category.cloundlink");
            ActivityCompat.startActivityForResult(activity, startIntent, requestCode, null);
        } catch (ActivityNotFoundException e) {
            LogUtil.logTagged(TAG, e.getMessage());
        }
    }

    public static void startActivityForResult(Activity activity, String action, int requestCode) {
        try {
            // Unlike startActivity(Context, String), no NEW_TASK flag is set here, so the launch
            // stays tied to the calling activity for its result.
            Intent startIntent = new Intent(action);
            startIntent.addCategory("android.intent.category.cloundlink");
            ActivityCompat.startActivityForResult(activity, startIntent, requestCode, null);
        } catch (ActivityNotFoundException e) {
            LogUtil.logTagged(TAG, e.getMessage());
        }
    }


}
