// Stand-in for Renovace's type helper (obfuscated renovace.c.a_2 in the callers): reads a subclass's generic argument.
package com.athou.renovace.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtil {

    /** The first type argument of the nearest parameterized superclass of cls, or Object. */
    public static Type getSuperclassTypeArgument(Class<?> cls) {
        Class<?> c = cls;
        while (c != null && c != Object.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                return ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }
}
