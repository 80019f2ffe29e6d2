/*
 * Stores and reads typed values, and lists as JSON arrays, in the shared encrypted preference
 * store returned by EncryptedPreferencesUtils.getInstance(). Each write opens an editor, makes one
 * change and applies it. Each read passes a fixed default for missing keys. putListData turns list
 * elements into JSON according to their runtime type, and getListData reads them back with Gson;
 * both use UriSerializer, so Uri values round-trip. Only removeAllAccount works on a separate
 * plain SharedPreferences file.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EncryptedSPTool {

    private static final String TAG = EncryptedSPTool.class.getSimpleName();

    /**
     * ===========================
     * =========储存相关=========
     * ===========================
     */

    /**
     * String类型的保存
     *
     * @param key key
     */
    public static void putString(Context context, String key, String object) {
        // The context parameter is not used; this writes the same store as putString(key, object).
        EncryptedPreferences.EncryptedEditor editor = EncryptedPreferencesUtils.getInstance().edit();
        editor.putString(key, object);
        editor.apply();
    }

    public static void putString(String key, String object) {
        EncryptedPreferences.EncryptedEditor editor = EncryptedPreferencesUtils.getInstance().edit();
        editor.putString(key, object);
        editor.apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string; context is ignored.
        return EncryptedPreferencesUtils.getInstance().getString(key, "");
    }

    public static String getString(String key) {
        return EncryptedPreferencesUtils.getInstance().getString(key, "");
    }

    public static String getString(String key, String defValues) {
        return EncryptedPreferencesUtils.getInstance().getString(key, defValues);
    }

    /**
     * int类型的保存
     *
     * @param key key
     */
    public static void putInt(String key, int object) {
        EncryptedPreferences.EncryptedEditor editor = EncryptedPreferencesUtils.getInstance().edit();
        editor.putInt(key, object);
        editor.apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as -1, so a stored -1 cannot be told apart from an absent key;
        // getInt(key, defValue) lets the caller choose another default.
        return EncryptedPreferencesUtils.getInstance().getInt(key, -1);
    }

    public static int getInt(String key, int defValue) {
        return EncryptedPreferencesUtils.getInstance().getInt(key, defValue);
    }

    /**
     * long类型的保存
     *
     * @param key key
     */
    public static void putLong(Context context, String key, long object) {
        EncryptedPreferences.EncryptedEditor editor = EncryptedPreferencesUtils.getInstance().edit();
        editor.putLong(key, object);
        editor.apply();
    }

    public static long getLong(Context context, String key) {
        // A missing key reads as -1L, matching the -1f default of getFloat.
        return EncryptedPreferencesUtils.getInstance().getLong(key, -1L);
    }

    /**
     * float类型的保存
     *
     * @param key key
     */
    public static void putFloat(Context context, String key, float object) {
        EncryptedPreferences.EncryptedEditor editor = EncryptedPreferencesUtils.getInstance().edit();
        editor.putFloat(key, object);
        editor.apply();
    }

    public static float getFloat(Context context, String key) {
        return EncryptedPreferencesUtils.getInstance().getFloat(key, -1f);
    }

    /**
     * boolean类型的保存
     *
     * @param key key
     */
    public static void putBoolean(String key, boolean object) {
        EncryptedPreferences.EncryptedEditor editor = EncryptedPreferencesUtils.getInstance().edit();
        editor.putBoolean(key, object);
        editor.apply();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return EncryptedPreferencesUtils.getInstance().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultBool) {
        return EncryptedPreferencesUtils.getInstance().getBoolean(key, defaultBool);
    }

    public static void remove(String key) {
        EncryptedPreferencesUtils.getInstance().edit().remove(key).apply();
    }

    /**
     * preferenceName and context are not used. A non-null key removes that one entry from the
     * encrypted store, and a null key clears every entry in it.
     */
    public static void clearPreference(Context context, String preferenceName, String key) {
        EncryptedPreferences.EncryptedEditor preferencesEditor = EncryptedPreferencesUtils.getInstance().edit();
        if (key != null) {
            preferencesEditor.remove(key);
        } else {
            preferencesEditor.clear();
        }
        preferencesEditor.apply();
    }

    /**
     * 更新数据
     */
    public static <T> boolean putListData(String key, List<T> datas) {
        // datas must be non-null, since size() is called outside the try. An empty list stores
        // "[]" yet returns false, so false does not always mean nothing was written.
        boolean isSucess = false;
        JsonArray mJsonArray = new JsonArray();
        if (datas.size() <= 0) {
            putString(key, mJsonArray.toString());
            return isSucess;
        }
        try {
            // The first element's runtime class decides how every element is added, and each later
            // element is cast to that class. A mixed list throws ClassCastException, which is
            // caught, and the method returns false with nothing stored. A null first element is
            // caught the same way.
            switch (datas.get(0).getClass().getSimpleName()) {
                case "String":
                    // Example: a list holding "a" and "b" is stored as the text ["a","b"].
                    for (int i = 0; i < datas.size(); i++) {
                        mJsonArray.add((String) datas.get(i));
                    }
                    break;
                case "Integer":
                    for (int i = 0; i < datas.size(); i++) {
                        mJsonArray.add((Integer) datas.get(i));
                    }
                    break;
                case "Float":
                    for (int i = 0; i < datas.size(); i++) {
                        mJsonArray.add((Float) datas.get(i));
                    }
                    break;
                case "Long":
                    for (int i = 0; i < datas.size(); i++) {
                        mJsonArray.add((Long) datas.get(i));
                    }
                    break;
                case "Boolean":
                    for (int i = 0; i < datas.size(); i++) {
                        mJsonArray.add((Boolean) datas.get(i));
                    }
                    break;
                default:
                    // Any other class, Double included, is converted by Gson into a JSON tree, and
                    // any Uri inside it is written as its string form by UriSerializer.
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(Uri.class, new UriSerializer())
                            .create();
                    for (int i = 0; i < datas.size(); i++) {
                        JsonElement element = gson.toJsonTree(datas.get(i));
                        mJsonArray.add(element);
                    }
                    break;
            }
            putString(key, mJsonArray.toString());
            isSucess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSucess = false;
        }
        return isSucess;
    }

    /**
     * Writes a Uri as its toString() text and reads it back with Uri.parse, so a Uri is kept as a
     * plain JSON string in both directions.
     */
    public static class UriSerializer implements JsonSerializer<Uri>, JsonDeserializer<Uri> {
        @Override
        public Uri deserialize(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context) throws JsonParseException {
            return Uri.parse(json.getAsString());
        }

        @Override
        public JsonElement serialize(Uri src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }
    }

    /**
     * ===========================
     * =========读取相关=========
     * ===========================
     */

    /**
     * 读取列表数据，cls 指定元素的反序列化类型
     */
    public static <T> List<T> getListData(String key, Class<T> cls) {
        List<T> mDatas = new ArrayList<>();
        // Uses the single-key getString, so a missing key reads as an empty string and yields an
        // empty list.
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return mDatas;
        }
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Uri.class, new UriSerializer())
                .create();
        JsonParser mJsonParser = new JsonParser();
        // The stored text must be a JSON array, as putListData writes it. Any other JSON makes
        // getAsJsonArray throw, and that exception is not caught here.
        JsonArray mJsonArray = mJsonParser.parse(json).getAsJsonArray();
        for (JsonElement mJsonElement : mJsonArray) {
            // Each element is decoded as cls, which should match the stored type. Example: after
            // putListData(k, [1, 2]) with Integers, getListData(k, Integer.class) returns [1, 2].
            mDatas.add(gson.fromJson(mJsonElement, cls));
        }
        return mDatas;
    }


    /**
     * ===========================
     * =========移除相关=========
     * ===========================
     */


    /**
     * 移除账户信息
     */
    public static void removeAllAccount(Context context) {
        // Works on the plain preferences file prefs_account rather than the encrypted store, which
        // it leaves untouched; unlike most methods here, it does use its context.
        SharedPreferences preferences = context.getSharedPreferences("prefs_account",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }
}
