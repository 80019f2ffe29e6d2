/*
 * Part of the stand-in for the native conferencing engine and its servers (see ConfEngine).
 * Small helpers to read request JSON and to build reply and event JSON.
 */
package confengine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class Json {
    private Json() {
    }

    /** The first value stored under one of the keys, searched through the whole tree. */
    static JsonElement find(JsonElement root, String... keys) {
        for (String key : keys) {
            JsonElement found = findKey(root, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonElement findKey(JsonElement e, String key) {
        if (e == null || e.isJsonNull() || e.isJsonPrimitive()) {
            return null;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                JsonElement found = findKey(item, key);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        JsonObject o = e.getAsJsonObject();
        JsonElement direct = o.get(key);
        if (direct != null && !direct.isJsonNull()) {
            return direct;
        }
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            JsonElement found = findKey(entry.getValue(), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String str(JsonElement root, String... keys) {
        JsonElement e = find(root, keys);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    /** A number, a boolean (1/0) or a numeric string; def when absent or not numeric. */
    static int num(JsonElement root, int def, String... keys) {
        JsonElement e = find(root, keys);
        if (e == null || !e.isJsonPrimitive()) {
            return def;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean() ? 1 : 0;
        }
        try {
            return (int) Double.parseDouble(p.getAsString());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static JsonArray array(JsonElement root, String... keys) {
        JsonElement e = find(root, keys);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Builds an object from key, value pairs; values are strings, numbers, booleans or JSON. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value ? 1 : 0);
        } else {
            o.addProperty(key, value.toString());
        }
    }

    static JsonObject result(int result) {
        return obj("result", result, "reasonDescription", result == 0 ? "" : "error " + result);
    }
}
