package com.cydezo.prefs;

import com.cydezo.lib.util.PreferenceHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects values with put and writes them to the global preferences on apply.
 */
public class EventTracker {
    private final Map<String, Object> pending = new LinkedHashMap<>();

    public EventTracker put(String key, Object value) {
        pending.put(key, value);
        return this;
    }

    public void apply() {
        PreferenceHelper global = PreferenceHelper.getGlobal();
        for (Map.Entry<String, Object> entry : pending.entrySet()) {
            global.put(entry.getKey(), entry.getValue());
        }
        pending.clear();
    }
}
