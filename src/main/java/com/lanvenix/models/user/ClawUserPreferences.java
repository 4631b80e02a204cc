/*
 * Wraps one private SharedPreferences file as a lazily created singleton, built from the
 * application context on the first getInstance call and then shared by every caller. It offers
 * typed get and put methods plus JSON storage of objects and lists. Every write goes through
 * apply(), so memory changes at once and the disk write happens in the background. Objects and
 * lists are stored under the key prefixes "Object" and "List", so one key name can hold a
 * primitive, an object and a list without clashing.
 */
package com.lanvenix.models.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cydezo.lib.util.JsonUtils;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 保存用户信息的Preferences
 */
public class ClawUserPreferences {

  private static ClawUserPreferences instance;

  private static final String TAG_KEY = "com.lanvenix:User";
  private SharedPreferences preferences;

  private ClawUserPreferences(Context mContext) {
    preferences = mContext.getSharedPreferences(TAG_KEY, Context.MODE_PRIVATE);
  }

  public static ClawUserPreferences getInstance(Context mContext) {
    // A null context is rejected on every call, even after the instance already exists.
    if (mContext == null) throw new IllegalArgumentException("请先初始化...");
    if (instance == null) {
      synchronized (ClawUserPreferences.class) {
        if (instance == null) {
          // The application context is kept, so the singleton does not pin an Activity; contexts
          // passed on later calls are ignored.
          instance = new ClawUserPreferences(mContext.getApplicationContext());
        }
      }
    }
    return instance;
  }

  public void putLong(String key, long value) {
    preferences.edit().putLong(key, value).apply();
  }

  public long getLong(String key, long defValue) {
    return preferences.getLong(key, defValue);
  }

  public void putInt(String key, int value) {
    preferences.edit().putInt(key, value).apply();
  }

  public void remove(String key) {
    preferences.edit().remove(key).apply();
  }

  public int getInt(String key, int defValue) {
    return preferences.getInt(key, defValue);
  }

  public void putString(String key, String val) {
    preferences.edit().putString(key, val).apply();
  }

  public String getString(String key, String defVal) {
    return preferences.getString(key, defVal);
  }

  public void putBoolean(String key, boolean value) {
    preferences.edit().putBoolean(key, value).apply();
  }

  public Boolean getBoolean(String key, Boolean defValue) {
    return preferences.getBoolean(key, defValue);
  }

  public void putObject(String key, Object object) {
    String json = JsonUtils.toJson(object);
    preferences.edit().putString("Object" + key, json).apply();
  }

  /**
   * Reads the "Object"-prefixed entry and returns null when it is missing, empty or not parseable
   * as clazz, because JsonParseException is swallowed.
   */
  public <T> T getObject(String key, Class<T> clazz) {
    T t = null;
    String json = preferences.getString("Object" + key, null);
    if (!TextUtils.isEmpty(json)) {
      try {
        t = JsonUtils.fromJson(json, clazz);
      } catch (JsonParseException ignored) {
      }
    }
    return t;
  }

  public void putObject(String key, List<?> list) {
    String json = JsonUtils.toJson(list);
    preferences.edit().putString("List" + key, json).apply();
  }

  /**
   * Pairs with putObject(String, List) by reading the "List"-prefixed key, so a value saved
   * through putObject(String, Object) is not found here.
   */
  public <T> T getObject(String key, TypeToken<T> typeToken) {
    T t = null;
    String json = preferences.getString("List" + key, null);
    if (!TextUtils.isEmpty(json)) {
      try {
        t = JsonUtils.fromJson(json, typeToken);
      } catch (JsonParseException ignored) {
      }
    }
    return t;
  }

  /**
   * Removes every key in this file, including the prefixed object and list entries.
   */
  public void clear() {
    preferences.edit().clear().apply();
  }
}
