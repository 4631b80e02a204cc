/*
 * Reflection helpers: invokeMethod resolves a method by name and parameter types through
 * findMethod, forces it accessible and calls it, wrapping any failure in a RuntimeException.
 * getBuildConfigField reads a public static field from the SDK's BuildConfig class, which is how
 * BuildInfo gets its settings.
 */
package com.tm.sdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * Shortcut for a method with no parameters, called with no arguments.
     */
    public static Object invokeMethod(Object obj, String func) {
        return invokeMethod(obj,func, new Class<?>[0]);
    }

    public static Object invokeMethod(Object obj, String func, Class<?>[] params) {
        return invokeMethod(obj,func, params, new Object[0]);
    }

    public static Object invokeMethod(Object obj, String func, Class<?>[] params, Object[] args) {

        Class<?> c = obj.getClass();
        Method method;
        Object r;
        try {
            method = findMethod(c, func, params);
            // When no method matches, findMethod returns null, so this call fails and surfaces as
            // the wrapped RuntimeException like any other error.
            method.setAccessible(true);
            r = method.invoke(obj, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return r;
    }

    public static Object getBuildConfigField(String field) {
        Class clazz;
        // Returned unchanged when the class or field is missing or inaccessible, so callers must
        // check the result's type before using it.
        Object value = "";
        try {
            clazz = Class.forName("com.tm.sdk.BuildConfig");
            Field field2 = clazz.getField(field);
            value = field2.get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return value;
    }

    /**
     * Searches the methods cls declares, of any visibility, then its public ones including
     * inherited, then repeats on the superclass; returns null once the topmost class has no match.
     */
    public static Method findMethod(Class<?> cls, String methodName, Class<?>[] argTypes) throws Exception {
        Method result = null;

        try {
            result = cls.getDeclaredMethod(methodName, argTypes);
        } catch (NoSuchMethodException ex) {
            try {
                result = cls.getMethod(methodName, argTypes);
            } catch (NoSuchMethodException findMethodEx) {
                if (cls.getSuperclass() == null)
                    return result;
                else
                    result = findMethod(cls.getSuperclass(), methodName, argTypes);
            }
        }

        return result;
    }

}
