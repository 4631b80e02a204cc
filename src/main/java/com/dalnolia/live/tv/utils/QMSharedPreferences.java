/*
 * Stores and reads app settings in private SharedPreferences, writing every value as a string
 * passed through AESKEYCoder.encrypt and reading it back through AESKEYCoder.decrypt. Typed puts
 * and gets convert ints, longs, floats and booleans to and from that string form, with booleans
 * kept as "1" or "0". putObject and getObject copy an object's declared fields of those types into
 * or out of a file named after its class. To do this they temporarily swap the shared
 * sharedPreferences and editor fields and restore them in finally. Puts only stage changes on the
 * editor, so they reach storage after commit or apply.
 */
package com.dalnolia.live.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.utils.encoder.AESKEYCoder;

import java.lang.reflect.Field;

public class QMSharedPreferences {
    private static final String TAG = "quanmintv";

    private SharedPreferences sharedPreferences;
    /**
     * One editor is created per instance and reused, so staged puts and removes pile up until
     * commit or apply is called.
     */
    private SharedPreferences.Editor editor;

    public QMSharedPreferences() {
        sharedPreferences = FrameApplication.getApp().getSharedPreferences(
                TAG, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public QMSharedPreferences(String tag) {
        // A null or empty tag falls back to the default file name held in TAG.
        if (TextUtils.isEmpty(tag))
            tag = TAG;
        sharedPreferences = FrameApplication.getApp().getSharedPreferences(tag,
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void putObject(Object obj) {
        // The current file and editor are saved so the per-class file used below is only in effect
        // during this call; finally restores them even if reflection throws.
        SharedPreferences oldPreferences = sharedPreferences;
        SharedPreferences.Editor oldEditor = editor;
        try {
            String className = obj.getClass().getName();
            // The file name is the fully qualified class name, so every instance of one class
            // shares one file.
            sharedPreferences = FrameApplication.getApp()
                    .getSharedPreferences(className, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

            // getDeclaredFields returns only the class's own fields, so inherited fields are not
            // saved.
            Field[] fields = obj.getClass().getDeclaredFields();
            if (fields != null) {
                for (Field field : fields) {
                    field.setAccessible(true);
                    String fieldName = field.getName();
                    String fieldType = field.getType().getName();

                    Object fieldValue = ObjectInfoUtil.getValueByName(obj,
                            fieldName);

                    // Fields whose type is not one of the types handled in setValue are skipped
                    // without error.
                    setValue(fieldName, fieldType, fieldValue);
                }
            }
            // The per-class editor is committed here, before finally swaps the original editor
            // back.
            commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sharedPreferences = oldPreferences;
            editor = oldEditor;
        }
    }

    /**
     * Dispatches on the field's type name; a null boxed value, such as a null Integer, throws on
     * unboxing and is caught below, so that field is simply not written.
     */
    private void setValue(String valueName, String valueType, Object value) {
        if (valueName == null)
            return;
        if (valueType == null)
            return;
        try {
            if (valueType.equals("java.lang.String")) {
                putString(valueName, (String) value);
            } else if (valueType.equals("int")
                    || valueType.equals("java.lang.Integer")) {
                putInt(valueName, (Integer) value);
            } else if (valueType.equals("long")
                    || valueType.equals("java.lang.Long")) {
                putLong(valueName, (Long) value);
            } else if (valueType.equals("boolean")
                    || valueType.equals("java.lang.Boolean")) {
                putBoolean(valueName, (Boolean) value);
            } else if (valueType.equals("float")
                    || valueType.equals("java.lang.Float")) {
                putFloat(valueName, (Float) value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean commit() {
        boolean ret = false;
        try {
            // Any exception from commit is swallowed and reported as false.
            ret = editor.commit();
        } catch (Exception e) {
        }
        return ret;
    }

    public void putString(String key, String value) {
        // An empty key or a null value stages nothing, so a null String field leaves any earlier
        // stored value in place.
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        try {
            editor.putString(key, AESKEYCoder.encrypt("" + value));
        } catch (Exception e) {
            // If encryption throws, the key is staged for removal rather than keeping a stale
            // value.
            editor.remove(key);
        }
    }

    public void putInt(String key, int value) {
        putString(key, "" + value);
    }

    public void putLong(String key, long value) {
        putString(key, "" + value);
    }

    public void putBoolean(String key, boolean value) {
        // true is stored as "1" and false as "0", matching the parseInt check in getBoolean.
        putString(key, "" + (value ? "1" : "0"));
    }

    public void putFloat(String key, float value) {
        putString(key, "" + value);
    }

    public Object getObject(Class<?> clazz) {
        Object obj = null;
        SharedPreferences oldPreferences = sharedPreferences;
        SharedPreferences.Editor oldEditor = editor;
        try {
            String className = clazz.getName();
            sharedPreferences = FrameApplication.getApp()
                    .getSharedPreferences(className, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

            try {
                // newInstance needs an accessible no-argument constructor; if it fails, obj stays
                // null, the field loop is skipped and null is returned.
                obj = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Field[] fields = clazz.getDeclaredFields();

            if (null != obj && null != fields) {
                for (Field field : fields) {
                    field.setAccessible(true);
                    String fieldName = field.getName();
                    String fieldType = field.getType().getName();

                    // Missing keys give defaults: "" for String, -1 for int, long and float, false
                    // for boolean; unhandled types give null.
                    Object fieldValue = getValue(fieldName, fieldType);
                    ObjectInfoUtil.setValueByName(obj, fieldName, fieldValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null instead of a partly filled object.
            obj = null;
        } finally {
            sharedPreferences = oldPreferences;
            editor = oldEditor;
        }
        return obj;
    }

    private Object getValue(String valueName, String valueType) {
        Object ret = null;
        if (valueName == null)
            return ret;
        if (valueType == null)
            return ret;

        try {
            if (valueType.equals("java.lang.String")) {
                ret = getString(valueName, "");
            } else if (valueType.equals("int")
                    || valueType.equals("java.lang.Integer")) {
                ret = getInt(valueName, -1);
            } else if (valueType.equals("long")
                    || valueType.equals("java.lang.Long")) {
                ret = getLong(valueName, -1);
            } else if (valueType.equals("boolean")
                    || valueType.equals("java.lang.Boolean")) {
                ret = getBoolean(valueName, false);
            } else if (valueType.equals("float")
                    || valueType.equals("java.lang.Float")) {
                ret = getFloat(valueName, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    public String getString(String key, String defvalue) {
        if (TextUtils.isEmpty(key))
            return defvalue + "";
        String value = defvalue;
        try {
            // For a missing key the default is encrypted and passed to decrypt, so the caller gets
            // the default back through the same path as a stored value.
            value = AESKEYCoder.decrypt(sharedPreferences.getString(key,
                    AESKEYCoder.encrypt("" + defvalue)));
        } catch (Exception e) {
            // On a decrypt failure the bad entry is removed and committed at once; this commit
            // also writes any other puts already staged on this editor.
            editor.remove(key);
            editor.commit();
        }
        // An empty decrypted result also falls back to the default.
        if (TextUtils.isEmpty(value))
            value = defvalue;
        return value;
    }

    public int getInt(String key, int defvalue) {
        int value = defvalue;
        // The default goes in as its string form, so a missing key parses back to it: getInt("x",
        // -1) with no entry reads "-1" and returns -1. Unparsable text keeps the default.
        String v = getString(key, "" + defvalue);
        if (TextUtils.isEmpty(v))
            return value;

        try {
            value = Integer.parseInt(v);
        } catch (Exception e) {
        }

        return value;
    }

    public long getLong(String key, long defvalue) {
        long value = defvalue;
        String v = getString(key, "" + defvalue);
        if (TextUtils.isEmpty(v))
            return value;

        try {
            value = Long.parseLong(v);
        } catch (Exception e) {
        }
        return value;
    }

    public boolean getBoolean(String key, boolean defvalue) {
        boolean value = defvalue;
        String v = getString(key, defvalue ? "1" : "0");
        if (TextUtils.isEmpty(v))
            return value;

        try {
            // Only "1" yields true; any other integer, for example "2", yields false, and
            // non-numeric text keeps the default.
            if (Integer.parseInt(v) == 1)
                value = true;
            else
                value = false;
        } catch (Exception e) {
        }
        return value;
    }

    public float getFloat(String key, float defvalue) {
        float value = defvalue;
        String v = getString(key, "" + defvalue);
        if (TextUtils.isEmpty(v))
            return value;

        try {
            value = Float.parseFloat(v);
        } catch (Exception e) {
        }
        return value;
    }

    public void remove(String key) {
        // Only staged; it takes effect after commit or apply.
        editor.remove(key);
    }

    public void clear() {
        try {
            editor.clear();
        } catch (Exception e) {
        }
    }

    public void apply() {
        try {
            // apply writes asynchronously and returns nothing, and any exception is swallowed.
            editor.apply();
        } catch (Exception e) {
        }
    }
}
