/*
 * Thin helper over SharedPreferences used by the store classes. getPrefs opens a named private
 * file through the context from AnalyticsApplication.get(). put writes a value through the editor
 * method that matches its runtime type. The getters, remove2 and clear2 pass straight through to
 * the given preferences. Store classes get a file from getPrefs and hand it to put or a getter.
 */
package tv.fennevel.analytics.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.Set;

import tv.fennevel.analytics.engine.AnalyticsApplication;

public class PrefsHelper {

    private static PrefsHelper instance;

    private PrefsHelper() {

    }

    public static PrefsHelper getInstance() {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                }
            }
        }

        return instance;
    }

    public SharedPreferences getPrefs(@NonNull String prefsName) {
        return getPrefs(prefsName, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs(@NonNull String prefsName, int mode) {
        // Needs AnalyticsApplication.get() to return a context, so this cannot be used before that
        // context is available.
        return getPrefs(AnalyticsApplication.get(), prefsName, mode);
    }

    public SharedPreferences getPrefs(@NonNull Context context, @NonNull String prefsName, int mode) {
        return context.getSharedPreferences(prefsName, mode);
    }

    public PrefsHelper put(@NonNull SharedPreferences prefs, @NonNull String key, @NonNull Object object) {

        SharedPreferences.Editor editor = prefs.edit();

        // Types are checked in order; a value of any other type, such as Double, matches no branch
        // and nothing is written.
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Set) {
            // Unchecked cast: every element of the set must be a String.
            editor.putStringSet(key, (Set<String>) object);
        }

        // apply updates memory at once and writes to disk in the background.
        editor.apply();

        // Returns the singleton so calls can be chained.
        return instance;
    }

    public int getInt(@NonNull SharedPreferences prefs, @NonNull String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(@NonNull SharedPreferences prefs, @NonNull String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(@NonNull SharedPreferences prefs, @NonNull String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(@NonNull SharedPreferences prefs, @NonNull String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void remove2(@NonNull SharedPreferences prefs, @NonNull String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear2(@NonNull SharedPreferences prefs) {
        prefs.edit().clear().apply();
    }
}
