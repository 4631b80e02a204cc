package com.dalnolia.live.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylarix.FrameApplication;
import com.sylarix.utils.LogUtils;

import java.lang.reflect.Field;

/**
 * 将object类的信息存储到SharedPreferences中的工具类
 */
public class ObjectSPManager {

    /**
     * 保存对象信息
     */
    public static void putObject(Object object) {
        String fileName = object.getClass().getName();
        SharedPreferences sp = FrameApplication.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Field[] fields = object.getClass().getDeclaredFields();
        if (null != fields) {
            for (Field field : fields) {
                boolean _access = field.isAccessible();
                field.setAccessible(true);
                String _name = field.getName();
                String _type = field.getType().getName();

                LogUtils.debug("_access:" + _access + "_name:" + _name + "_type:" + _type);

                LogUtils.debug("value:" + ObjectInfoUtil.getValueByName(object, _name));
                setField(sp, _name, _type, ObjectInfoUtil.getValueByName(object, _name));
            }
        }
    }

    /**
     * 获取SharedPreferencesSP中对象的信息
     */
    public static void getObject(Object object) {
        String filelName = object.getClass().getName();
        SharedPreferences sp = FrameApplication.getApp().getSharedPreferences(filelName, Context.MODE_PRIVATE);

        Field[] fields = object.getClass().getDeclaredFields();
        if (null != fields) {
            for (Field field : fields) {
                String _name = field.getName();
                String _type = field.getType().getName();
                Object obj = getValue(sp, _name, _type);
                ObjectInfoUtil.setValueByName(object, _name, obj);
            }
        }
    }

    private static void setField(SharedPreferences sp, String _name, String _type, Object value) {
        if (null != _name && null != _type) {
            if (null == value) {
                sp.edit().remove(_name).commit();
            } else if (_type.equals("java.lang.String")) {
                setString(sp, _name, (String) value);
            } else if (_type.equals("int") || _type.equals("java.lang.Integer")) {
                setInt(sp, _name, (int) value);
            } else if (_type.equals("long") || _type.equals("java.lang.Long")) {
                setLong(sp, _name, (long) value);
            } else if (_type.equals("boolean") || _type.equals("java.lang.Boolean")) {
                setBoolean(sp, _name, (boolean) value);
            } else if (_type.equals("float") || _type.equals("java.lang.Float")) {
                setFloat(sp, _name, (float) value);
            }
        }
    }

    private static Object getValue(SharedPreferences sp, String _name, String _type) {
        Object obj = null;
        if (null != _name && null != _type) {
            if (_type.equals("java.lang.String")) {
                obj = getString(sp, _name);
            } else if (_type.equals("int") || _type.equals("java.lang.Integer")) {
                obj = getInt(sp, _name);
            } else if (_type.equals("long") || _type.equals("java.lang.Long")) {
                obj = getLong(sp, _name);
            } else if (_type.equals("boolean") || _type.equals("java.lang.Boolean")) {
                obj = getBooleanDefaultFalse(sp, _name);
            } else if (_type.equals("float") || _type.equals("java.lang.Float")) {
                obj = getFloat(sp, _name);
            }
        }

        return obj;
    }

    private static boolean setString(SharedPreferences sp, String key, String value) {
        //使用commit方法，等待写入之后，如果用apply方法，可能读出来不准确
        return sp.edit().putString(key, value).commit();
    }

    private static boolean setInt(SharedPreferences sp, String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    private static boolean setLong(SharedPreferences sp, String key, long value) {
        return sp.edit().putLong(key, value).commit();
    }

    private static boolean setFloat(SharedPreferences sp, String key, float value) {
        return sp.edit().putFloat(key, value).commit();
    }

    private static boolean setBoolean(SharedPreferences sp, String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    private static String getString(SharedPreferences sp, String key) {
        return sp.getString(key, "");
    }

    private static int getInt(SharedPreferences sp, String key) {
        return sp.getInt(key, 0);
    }

    private static Long getLong(SharedPreferences sp, String key) {
        return sp.getLong(key, 0);
    }

    private static float getFloat(SharedPreferences sp, String key) {
        return sp.getFloat(key, 0f);
    }

    private static boolean getBooleanDefaultFalse(SharedPreferences sp, String key) {
        return sp.getBoolean(key, false);
    }
}
