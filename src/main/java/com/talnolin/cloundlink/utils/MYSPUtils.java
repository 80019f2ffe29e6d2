/*
 * Stores and reads single values in one private SharedPreferences file, choosing the typed
 * accessor from the runtime type of the value or default passed in. Writes use apply, so they are
 * queued to disk asynchronously.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 普通 SharedPreferences 存取：按默认值的类型读取
 */
public class MYSPUtils {
    private static final String FILE_NAME = "cloudlink_sp";

    private static SharedPreferences sp() {
        return LocContext.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, including null, is stored as its String.valueOf text: a Double 1.5
            // becomes "1.5" and null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * 读取 key，返回值类型与 defaultObject 相同
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof String) {
            // The default's type must match how the key was written; reading a key stored as an
            // int with a String default makes SharedPreferences throw ClassCastException.
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or unlisted default reads the key as a String with a null default, so values
        // saved by put's fallback branch come back as their text.
        return sp.getString(key, null);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
