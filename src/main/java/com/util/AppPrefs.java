package com.util;

import android.content.Context;

import com.cydezo.lib.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/** The older code's preference files: the same files as {@link PreferenceHelper} of the same name. */
public class AppPrefs extends PreferenceHelper {

    private static final Map<String, AppPrefs> INSTANCES = new HashMap<>();

    private AppPrefs(String name) {
        super(name);
    }

    /** The default file, the one PreferenceUtil.getInstance() reads. */
    public static AppPrefs getInstance() {
        return getInstance(null, "");
    }

    public static synchronized AppPrefs getInstance(Context context, String name) {
        String key = name == null ? "" : name;
        AppPrefs prefs = INSTANCES.get(key);
        if (prefs == null) {
            prefs = new AppPrefs(key);
            INSTANCES.put(key, prefs);
        }
        return prefs;
    }
}
