/*
 * Stateless singleton JSON serializer set as the bridge's message parser; each serialize call
 * delegates to JsonUtils.toJson.
 */
package com.cydezo.biz_webview.bridge;

import com.cydezo.bridge.msg.json.JsonSerializer;
import com.cydezo.lib.util.JsonUtils;

public final class ObjectSerializer implements JsonSerializer {
    static final JsonSerializer INSTANCE = new ObjectSerializer();

    private ObjectSerializer() {
    }

    @Override
    public String serialize(Object o) {
        return JsonUtils.toJson(o);
    }
}
