/*
 * Produces a stable device ID: the SHA-256 hex digest of ANDROID_ID. When ANDROID_ID is empty, a
 * random UUID saved in private preferences is hashed instead.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 设备标识：ANDROID_ID 的 SHA-256 摘要；取不到时使用本机保存的随机 UUID
 */
public class DeviceIdUtil {
    private static final String SP_NAME = "device_id";

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            android.content.SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            androidId = sp.getString("uuid", null);
            if (androidId == null) {
                androidId = UUID.randomUUID().toString();
                // apply writes in the background. Later calls read the same UUID back, so the ID
                // stays stable until the app data is cleared.
                sp.edit().putString("uuid", androidId).apply();
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(androidId.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so the 32-byte digest becomes 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return androidId;
        }
    }
}
