package com.cydezo.lib.util;

/** The older code's name for {@link PreferenceHelper}; the same files, under its own factories. */
public class PreferenceUtil extends PreferenceHelper {

    private PreferenceUtil(String name) {
        super(name);
    }

    private static final java.util.Map<String, PreferenceUtil> INSTANCES = new java.util.HashMap<>();

    public static synchronized PreferenceUtil getInstance(String name) {
        String key = name == null ? "" : name;
        PreferenceUtil util = INSTANCES.get(key);
        if (util == null) {
            util = new PreferenceUtil(key);
            INSTANCES.put(key, util);
        }
        return util;
    }

    public static PreferenceUtil getInstance() {
        return getInstance("");
    }

    public static PreferenceUtil getDefault() {
        return getInstance("");
    }

    public static PreferenceUtil getGlobal() {
        return getInstance("");
    }

    public static PreferenceUtil getAppInstance() {
        return getInstance("");
    }

    public static PreferenceUtil getCommonInstance() {
        return getInstance("");
    }

    public static PreferenceUtil defaultStore() {
        return getInstance("");
    }

    public static PreferenceUtil objectStore() {
        return getInstance("");
    }

    public static PreferenceUtil get(String name) {
        return getInstance(name);
    }

    public static PreferenceUtil forFile(String name) {
        return getInstance(name);
    }
}
