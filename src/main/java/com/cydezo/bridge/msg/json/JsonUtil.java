/*
 * Process-wide JSON facade that forwards calls to a serializer and a deserializer set through
 * Initializer.init. getInstance throws IllegalStateException until init has run. Calling init
 * again replaces the instance and both delegates.
 */
package com.cydezo.bridge.msg.json;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class JsonUtil {
    private static JsonUtil instance;

    private JsonSerializer serializer;
    private JsonDeserializer deserializer;

    private JsonUtil() {
    }

    public static JsonUtil getInstance() throws IllegalStateException {
        if (instance == null) {
            throw new IllegalStateException("please initialize JsonUtil with Initializer!");
        }

        return instance;
    }

    public String toJson(Object object) {
        return serializer.serialize(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        // Null or empty JSON returns null without calling the deserializer.
        if (TextUtils.isEmpty(json)) return null;
        return deserializer.deserialize(type, json);
    }

    public static class Initializer {
        public static void init(@NonNull JsonSerializer serializer, @NonNull JsonDeserializer deserializer) {
            instance = new JsonUtil();
            instance.serializer = serializer;
            instance.deserializer = deserializer;
        }
    }
}
