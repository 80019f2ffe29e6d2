/*
 * Lazily builds one EncryptedPreferences store. Its password is 32 random bytes kept in a separate
 * private preferences file and reused on later launches.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import java.security.SecureRandom;

/**
 * 加密存储的唯一实例；加密口令在首次使用时随机生成，保存在应用私有目录
 */
public class EncryptedPreferencesUtils {
    private static final String PREF_NAME = "cloudlink_encrypted";
    private static final String KEY_STORE = "cloudlink_encrypted_key";
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile EncryptedPreferences instance;

    public static EncryptedPreferences getInstance() {
        if (instance == null) {
            synchronized (EncryptedPreferencesUtils.class) {
                if (instance == null) {
                    // LocContext must already hold a context, because the first call builds the
                    // store from it.
                    Context context = LocContext.getContext();
                    instance = new EncryptedPreferences.Builder(context)
                            .withPreferenceName(PREF_NAME)
                            .withEncryptionPassword(password(context))
                            .build();
                }
            }
        }
        return instance;
    }

    private static String password(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_STORE, Context.MODE_PRIVATE);
        String pwd = sp.getString("key", null);
        if (pwd == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            // 32 bytes encode to a 44-character Base64 string.
            pwd = Base64.encodeToString(bytes, Base64.NO_WRAP);
            // commit writes synchronously, so the password is on disk before the store uses it; if
            // that file is deleted, a new password is generated.
            sp.edit().putString("key", pwd).commit();
        }
        return pwd;
    }
}
