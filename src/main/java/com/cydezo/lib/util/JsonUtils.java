package com.cydezo.lib.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON through Gson. Parsing returns null for null, empty or malformed input; the get/opt readers
 * of a JsonObject return the default (or null) when the member is missing, JSON null or of
 * another kind.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Gson gson() {
        return GSON;
    }

    // ---- objects <-> text ----

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String toJsonString(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, (Type) cls);
    }

    public static <T> T fromJson(String json, TypeToken<T> token) {
        return fromJson(json, token.getType());
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(JsonElement element, Class<T> cls) {
        if (element == null) {
            return null;
        }
        try {
            return GSON.fromJson(element, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** A JSON array of objects of the class; null when the text is not such an array. */
    public static <T> List<T> parseArray(String json, Class<T> cls) {
        return toList(toJsonArray(json), cls);
    }

    public static <T> List<T> toList(JsonArray array, Class<T> cls) {
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>(array.size());
        for (JsonElement e : array) {
            list.add(fromJson(e, cls));
        }
        return list;
    }

    /** The text without a leading byte-order mark and surrounding white space. */
    public static String normalize(String json) {
        if (json == null) {
            return null;
        }
        if (json.startsWith("\uFEFF")) {
            json = json.substring(1);
        }
        return json.trim();
    }

    // ---- trees ----

    private static JsonElement tree(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return new JsonParser().parse(json);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static JsonObject parse(String json) {
        JsonElement e = tree(json);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public static JsonObject parseObject(String json) {
        return parse(json);
    }

    public static JsonArray toJsonArray(String json) {
        JsonElement e = tree(json);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    // ---- members of a JsonObject ----

    private static JsonElement member(JsonObject obj, String key) {
        if (obj == null || key == null) {
            return null;
        }
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    private static boolean primitive(JsonElement e) {
        return e != null && e.isJsonPrimitive();
    }

    public static JsonObject getJsonObject(JsonObject obj, String key) {
        JsonElement e = member(obj, key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public static JsonArray getJsonArray(JsonObject obj, String key) {
        JsonElement e = member(obj, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    public static JsonArray getArray(JsonObject obj, String key) {
        return getJsonArray(obj, key);
    }

    public static String getString(JsonObject obj, String key) {
        return optString(obj, key, null);
    }

    public static String optString(JsonObject obj, String key, String def) {
        JsonElement e = member(obj, key);
        return primitive(e) ? e.getAsString() : def;
    }

    public static int getInt(JsonObject obj, String key, int def) {
        return optInt(obj, key, def);
    }

    public static int optInt(JsonObject obj, String key, int def) {
        JsonElement e = member(obj, key);
        try {
            return primitive(e) ? e.getAsInt() : def;
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public static long getLong(JsonObject obj, String key, long def) {
        JsonElement e = member(obj, key);
        try {
            return primitive(e) ? e.getAsLong() : def;
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public static float getFloat(JsonObject obj, String key, float def) {
        return optFloat(obj, key, def);
    }

    public static float optFloat(JsonObject obj, String key, float def) {
        JsonElement e = member(obj, key);
        try {
            return primitive(e) ? e.getAsFloat() : def;
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public static boolean getBoolean(JsonObject obj, String key, boolean def) {
        return optBoolean(obj, key, def);
    }

    public static boolean optBoolean(JsonObject obj, String key, boolean def) {
        JsonElement e = member(obj, key);
        return primitive(e) ? e.getAsBoolean() : def;
    }
}
