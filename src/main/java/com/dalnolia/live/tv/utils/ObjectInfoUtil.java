package com.dalnolia.live.tv.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reads and writes an object's own declared fields by name, for the SharedPreferences object
 * stores. Static and final fields are left alone; a missing field reads as null.
 */
public class ObjectInfoUtil {

    public static Object getValueByName(Object object, String name) {
        Field field = findField(object, name);
        if (field == null) {
            return null;
        }
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public static void setValueByName(Object object, String name, Object value) {
        Field field = findField(object, name);
        // A primitive field cannot take null, so an unread value keeps the field's current value.
        if (field == null || (value == null && field.getType().isPrimitive())) {
            return;
        }
        try {
            field.set(object, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static Field findField(Object object, String name) {
        if (object == null || name == null) {
            return null;
        }
        try {
            Field field = object.getClass().getDeclaredField(name);
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                return null;
            }
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
