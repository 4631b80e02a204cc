package com.cydezo.lib.util;

/** JSON parsing; see {@link JsonUtils}. */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return JsonUtils.fromJson(json, cls);
    }
}
