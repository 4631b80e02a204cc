/*
 * Holds callback strings by integer id in a HashMap; pop removes an entry as it reads it, so each
 * entry is returned once.
 */
package com.cydezo.bridge.callback;

import java.util.HashMap;
import java.util.Map;

public class MapCallbackCache implements CallbackCache {

    /** Js callback info keyed by callback id. */
    private Map<Integer, String> entries = new HashMap<>();

    @Override
    public void put(Integer id, String entry) {
        entries.put(id, entry);
    }

    @Override
    public String pop(Integer id) {
        // A null id gives null without touching the map.
        return id == null ? null : entries.remove(id);
    }
}
