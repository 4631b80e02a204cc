package com.cydezo.store;

import com.cydezo.lib.util.PreferenceHelper;

/**
 * Keeps one settings object per class in the app's object store (the store the current
 * SettingManager uses, PreferenceHelper.getObjectStore()).
 */
public class EventTracker {

    /** The saved object of this class, or null when none was saved. */
    public <T> T load(Class<T> cls) {
        return PreferenceHelper.getObjectStore().load(cls);
    }

    public void save(Object value) {
        PreferenceHelper.getObjectStore().save(value);
    }
}
