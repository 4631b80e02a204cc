/*
 * Contract for turning any object into JSON text.
 */
package com.cydezo.bridge.msg.json;

public interface JsonSerializer {
    String serialize(Object object);
}
