package com.lanvenix;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydezo.lib.util.AppContextHolder;

/**
 * The claw machine's own settings (background music, sound effects) and small saved values, kept
 * in the "claw_settings" preferences.
 */
public final class ClawPreferences {
    private static final String NAME = "claw_settings";
    private static final String KEY_BG_MUSIC = "bg_music_on";
    private static final String KEY_SOUND = "sound_on";
    private static volatile ClawPreferences instance;

    private final SharedPreferences preferences;

    private ClawPreferences(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static ClawPreferences getInstance() {
        if (instance == null) {
            synchronized (ClawPreferences.class) {
                if (instance == null) {
                    instance = new ClawPreferences(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Background music in the room; on until switched off.
     */
    public boolean isBgMusicOn() {
        return preferences.getBoolean(KEY_BG_MUSIC, true);
    }

    public void setBgMusicOn(boolean on) {
        preferences.edit().putBoolean(KEY_BG_MUSIC, on).apply();
    }

    /**
     * Game sound effects (controls, results); on until switched off.
     */
    public boolean isSoundEnabled() {
        return preferences.getBoolean(KEY_SOUND, true);
    }

    public void setSoundEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_SOUND, enabled).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }
}
