/*
 * Saves, reads and deletes long durations in shared preferences under keys prefixed with
 * sp_key_duration_, so key "play" is stored as sp_key_duration_play. The nested Records class
 * repeats the three methods against a separate preferences file, so the two sets of values never
 * mix.
 */
package tv.fennevel.analytics.util;

/**
 * 按 key 保存时长
 */
public class DurationStore {

    public static void setDuration(String key, long duration) {
        PrefsHelper helper = PrefsHelper.getInstance();
        helper.put(helper.getPrefs("sp_duration"),
                "sp_key_duration_" + key, duration);
    }

    public static long getDuration(String key) {
        PrefsHelper helper = PrefsHelper.getInstance();
        // Returns 0 when nothing is stored for the key, which callers cannot tell apart from a
        // stored zero.
        return helper.getLong(helper.getPrefs("sp_duration"),
                "sp_key_duration_" + key, 0);
    }

    public static void removeDuration(String key) {
        PrefsHelper helper = PrefsHelper.getInstance();
        helper.remove2(helper.getPrefs("sp_duration"),
                "sp_key_duration_" + key);
    }

    public static class Records {
        public static void setDuration(String key, long duration) {
            PrefsHelper helper = PrefsHelper.getInstance();
            helper.put(helper.getPrefs("sp_duration_debug"),
                    "sp_key_duration_" + key, duration);
        }

        public static long getDuration(String key) {
            PrefsHelper helper = PrefsHelper.getInstance();
            return helper.getLong(helper.getPrefs("sp_duration_debug"),
                    "sp_key_duration_" + key, 0);
        }

        public static void removeDuration(String key) {
            PrefsHelper helper = PrefsHelper.getInstance();
            helper.remove2(helper.getPrefs("sp_duration_debug"),
                    "sp_key_duration_" + key);
        }

    }
}
