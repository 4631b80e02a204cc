/*
 * Contract for turning JSON text into an object of a given Class or reflective Type.
 */
package com.cydezo.bridge.msg.json;

import java.lang.reflect.Type;

public interface JsonDeserializer {
    <T> T deserialize(Class<T> type, String json);

    <T> T deserialize(Type type, String json);
}
