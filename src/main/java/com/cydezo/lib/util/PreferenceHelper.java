package com.cydezo.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Reads and writes one SharedPreferences file. Instances are shared per file name; the forms
 * without a name use the app's default file. Values are written with apply(), or with commit()
 * where a write asks for it. A value read under another type than it was written with is converted
 * where it can be (e.g. a stored "1" or 1 read as boolean). Objects are stored as JSON (Gson); an
 * object stored by class alone is kept under the class name.
 */
public class PreferenceHelper {

    private static final Map<String, PreferenceHelper> INSTANCES = new HashMap<>();
    private static final String DEFAULT = "";
    private static final Gson GSON = new Gson();

    private final String name;
    private SharedPreferences prefs;

    protected PreferenceHelper(String name) {
        this.name = name;
    }

    // ---- instances ----

    public static synchronized PreferenceHelper getInstance(String name) {
        String key = name == null ? DEFAULT : name;
        PreferenceHelper helper = INSTANCES.get(key);
        if (helper == null) {
            helper = new PreferenceHelper(key);
            INSTANCES.put(key, helper);
        }
        return helper;
    }

    public static PreferenceHelper getInstance() {
        return getInstance(DEFAULT);
    }

    public static PreferenceHelper getDefault() {
        return getInstance(DEFAULT);
    }

    public static PreferenceHelper getGlobal() {
        return getInstance(DEFAULT);
    }

    public static PreferenceHelper getDefaultPreferences() {
        return getInstance(DEFAULT);
    }

    /** The store of objects kept by class. */
    public static PreferenceHelper getObjectStore() {
        return getInstance(DEFAULT);
    }

    public static PreferenceHelper getSettings() {
        return getInstance(DEFAULT);
    }

    public static PreferenceHelper getCache() {
        return getInstance(DEFAULT);
    }

    public static PreferenceHelper get(String name) {
        return getInstance(name);
    }

    public static PreferenceHelper of(String name) {
        return getInstance(name);
    }

    public static PreferenceHelper getNamed(String name) {
        return getInstance(name);
    }

    public static PreferenceHelper getPreference(String name) {
        return getInstance(name);
    }

    public static PreferenceHelper getPreferences(String name) {
        return getInstance(name);
    }

    /** The named file, for values written with {@link #putEncrypted} and read with {@link #getDecrypted}. */
    public static PreferenceHelper getDesInstance(String name) {
        return getInstance(name);
    }

    protected synchronized SharedPreferences prefs() {
        if (prefs == null) {
            Context context = AppUtils.getContext();
            String file = DEFAULT.equals(name) ? context.getPackageName() + "_preferences" : name;
            prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private void write(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    private Object raw(String key) {
        return prefs().getAll().get(key);
    }

    // ---- strings ----

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        try {
            return prefs().getString(key, def);
        } catch (ClassCastException e) {
            return String.valueOf(raw(key));
        }
    }

    public String getStringOrDefault(String key, String def) {
        String value = getString(key, def);
        return value == null || value.isEmpty() ? def : value;
    }

    public String getValue(String key, String def) {
        return getString(key, def);
    }

    public String get(String key, String def) {
        return getString(key, def);
    }

    public void putString(String key, String value) {
        putString(key, value, false);
    }

    public void putString(String key, String value, boolean commit) {
        write(prefs().edit().putString(key, value), commit);
    }

    public void saveString(String key, String value) {
        putString(key, value, false);
    }

    public void commitString(String key, String value) {
        putString(key, value, true);
    }

    public void put(String key, String value) {
        putString(key, value, false);
    }

    // ---- booleans ----

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        try {
            return prefs().getBoolean(key, def);
        } catch (ClassCastException e) {
            Object v = raw(key);
            if (v instanceof Number) {
                return ((Number) v).intValue() != 0;
            }
            String s = String.valueOf(v);
            return "1".equals(s) || "true".equalsIgnoreCase(s);
        }
    }

    public boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }

    public boolean readBoolean(String key, boolean def) {
        return getBoolean(key, def);
    }

    /** A switch stored with put(key, boolean); off when never stored. */
    public boolean isEnabled(String key) {
        return getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        putBoolean(key, value, false);
    }

    public void putBoolean(String key, boolean value, boolean commit) {
        write(prefs().edit().putBoolean(key, value), commit);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value, false);
    }

    public void put(String key, boolean value, boolean commit) {
        putBoolean(key, value, commit);
    }

    // ---- numbers ----

    private Number number(String key) {
        Object v = raw(key);
        if (v instanceof Number) {
            return (Number) v;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        try {
            return Double.valueOf(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        try {
            return prefs().getInt(key, def);
        } catch (ClassCastException e) {
            Number n = number(key);
            return n == null ? def : n.intValue();
        }
    }

    public int get(String key, int def) {
        return getInt(key, def);
    }

    public void putInt(String key, int value) {
        putInt(key, value, false);
    }

    public void putInt(String key, int value, boolean commit) {
        write(prefs().edit().putInt(key, value), commit);
    }

    public void saveInt(String key, int value) {
        putInt(key, value, false);
    }

    public void put(String key, int value) {
        putInt(key, value, false);
    }

    public void put(String key, int value, boolean commit) {
        putInt(key, value, commit);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        try {
            return prefs().getLong(key, def);
        } catch (ClassCastException e) {
            Number n = number(key);
            return n == null ? def : n.longValue();
        }
    }

    public long get(String key, long def) {
        return getLong(key, def);
    }

    public void putLong(String key, long value) {
        write(prefs().edit().putLong(key, value), false);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public float getFloat(String key, float def) {
        try {
            return prefs().getFloat(key, def);
        } catch (ClassCastException e) {
            Number n = number(key);
            return n == null ? def : n.floatValue();
        }
    }

    public float get(String key, float def) {
        return getFloat(key, def);
    }

    public void putFloat(String key, float value) {
        write(prefs().edit().putFloat(key, value), false);
    }

    public void put(String key, float value) {
        putFloat(key, value);
    }

    // ---- objects ----

    /** Strings, numbers and booleans are stored as themselves, anything else as JSON. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            editor.putFloat(key, ((Number) value).floatValue());
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        write(editor, false);
    }

    public void putObject(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            putString(key, GSON.toJson(value));
        }
    }

    private <T> T fromJson(String key, Type type) {
        String json = getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public <T> T getObject(String key, Class<T> cls) {
        return fromJson(key, cls);
    }

    public <T> T getObject(String key, TypeToken<T> token) {
        return fromJson(key, token.getType());
    }

    public <T> T get(String key, TypeToken<T> token) {
        return fromJson(key, token.getType());
    }

    /** An object stored with {@link #save(Object)}, kept under its class name; null when none. */
    public <T> T getObject(Class<T> cls) {
        return fromJson(cls.getName(), cls);
    }

    public <T> T get(Class<T> cls) {
        return getObject(cls);
    }

    public <T> T load(Class<T> cls) {
        return getObject(cls);
    }

    /** Stores the object under its class name. */
    public void save(Object value) {
        putObject(value.getClass().getName(), value);
    }

    public void put(Object value) {
        save(value);
    }

    // ---- encrypted values ----

    /** Stores the value DES-encrypted (Base64) with a key made from the file name. */
    public void putEncrypted(String key, String value) {
        putString(key, value == null ? null : crypt(Cipher.ENCRYPT_MODE, value));
    }

    /** A value stored with {@link #putEncrypted}, decrypted; def when absent or unreadable. */
    public String getDecrypted(String key, String def) {
        String stored = getString(key, null);
        if (stored == null) {
            return def;
        }
        String plain = crypt(Cipher.DECRYPT_MODE, stored);
        return plain == null ? def : plain;
    }

    private String crypt(int mode, String text) {
        try {
            byte[] keyBytes = (name + "des_key_").getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            }
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- removal ----

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public void remove(String key) {
        write(prefs().edit().remove(key), false);
    }

    public void clear() {
        write(prefs().edit().clear(), false);
    }
}
