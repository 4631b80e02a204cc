/*
 * Wraps Java reflection so callers can read and write fields, invoke methods and call constructors
 * on an object, a Class, or a class named by string, getting a ReflectResult instead of a checked
 * exception. Most entry points first reject an empty name with IllegalArgumentException, then
 * resolve a Field, Method or Constructor through private helpers that print lookup failures to
 * System.err and return null. A null lookup or any exception during the access yields
 * ReflectResult.EMPTY. TypedArg pairs each parameter type with its argument; toClasses and
 * toValues split them into the type array used for lookup and the value array used for the call.
 * The "Public" variants only see public members, while the others fall back to declared members
 * and temporarily force accessibility.
 */
package com.cydezo.lib.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public final class ReflectUtils2 {

    /**
     * Used only as a prefix in IllegalArgumentException messages.
     */
    private static final String TAG = "ap";

    private ReflectUtils2() {
        //no instance
    }

    /* Fields */

    /**
     * 获取对象属性
     */
    @NonNull
    public static ReflectResult getPublicField(@NonNull Object obj, @NonNull String prop) {

        // An empty name is treated as a caller error and throws, while a name that simply is not
        // found is a soft failure returning EMPTY.
        if (prop.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [getPublicProperty], prop.isEmpty() ...");
        }

        // Lookup uses the runtime class of obj and getField, so public fields inherited from
        // superclasses or interfaces are found, but non-public fields give null and thus EMPTY.
        Field field = getPublicFieldOrNull(obj.getClass(), prop);
        if (field == null) {
            return ReflectResult.EMPTY;
        }

        try {
            // A field holding null yields ReflectResult.of(null), whose success is true, which
            // callers can tell apart from EMPTY, whose success is false.
            return ReflectResult.of(field.get(obj));
        } catch (Throwable ignore) {
        }

        return ReflectResult.EMPTY;
    }

    /**
     * 设置对象属性
     */
    @NonNull
    public static ReflectResult setPublicField(@NonNull Object obj, @NonNull String prop, @Nullable Object value) {

        if (prop.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [setPublicProperty], prop.isEmpty() ...");
        }

        Field field = getPublicFieldOrNull(obj.getClass(), prop);
        if (field == null) {
            return ReflectResult.EMPTY;
        }

        try {
            // The old value is read before writing so the result carries it; if the set then
            // fails, for example on a final field or a value of the wrong type, the catch returns
            // EMPTY even though the read succeeded.
            Object prev = field.get(obj);
            field.set(obj, value);
            return ReflectResult.of(prev);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }

    @NonNull
    public static ReflectResult getPublicStaticField(@NonNull String clazz, @NonNull String property) {

        if (clazz.isEmpty() || property.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [getPublicProperty], clazz.isEmpty() || prop.isEmpty() ...");
        }

        final Class<?> aClass;
        try {
            // Class.forName loads with this utility's class loader and initializes the class; an
            // unknown name is printed and returns EMPTY rather than throwing.
            aClass = Class.forName(clazz);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            return ReflectResult.EMPTY;
        }

        return getPublicStaticField(aClass, property);
    }

    @NonNull
    public static ReflectResult setPublicStaticField(String clazz, String property, Object value) {
        if (clazz.isEmpty() || property.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [setPublicProperty], clazz.isEmpty() || prop.isEmpty() ...");
        }

        final Class<?> aClass;
        try {
            aClass = Class.forName(clazz);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            return ReflectResult.EMPTY;
        }

        return setPublicStaticField(aClass, property, value);
    }

    /**
     * 获取对象属性
     */
    @NonNull
    public static ReflectResult getPublicStaticField(@NonNull Class<?> clazz, @NonNull String prop) {
        if (prop.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [getPublicProperty], prop.isEmpty() ...");
        }

        Field field = getPublicFieldOrNull(clazz, prop);
        if (field == null) {
            return ReflectResult.EMPTY;
        }

        try {
            // For a static field Field.get ignores its object argument, so passing the Class
            // itself works; an instance field would need a real instance and fails here, giving
            // EMPTY.
            return ReflectResult.of(field.get(clazz));
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }

    /**
     * 设置对象属性
     */
    @NonNull
    public static ReflectResult setPublicStaticField(@NonNull Class<?> clazz, @NonNull String prop, @Nullable Object value) {
        if (prop.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [setPublicProperty], prop.isEmpty() ...");
        }

        Field field = getPublicFieldOrNull(clazz, prop);
        if (field == null) {
            return ReflectResult.EMPTY;
        }

        try {
            Object prev = field.get(clazz);
            field.set(clazz, value);
            return ReflectResult.of(prev);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }

    @NonNull
    public static ReflectResult getFieldValue(@NonNull Object obj, @NonNull String property) {
        if (property.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [getProperty], prop.isEmpty() ...");
        }

        // Tries a public field, including inherited ones, then any field declared directly on the
        // runtime class; a private field declared in a superclass is found by neither lookup and
        // yields EMPTY.
        Field field = getFieldOrDeclared(obj.getClass(), property);
        if (field == null) {
            return ReflectResult.EMPTY;
        }

        try {
            // Remembers the current accessibility flag so it can be put back after the forced
            // read.
            boolean isAccessible = field.isAccessible();
            field.setAccessible(true);
            Object fieldValue = field.get(obj);
            field.setAccessible(isAccessible);
            return ReflectResult.of(fieldValue);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }

    @NonNull
    public static ReflectResult getStaticFieldValue(@NonNull String clazz, @NonNull String property) {
        if (clazz.isEmpty() || property.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [getProperty], clazz.isEmpty() || property.isEmpty() ...");
        }

        try {
            // The catch covers both a failed Class.forName and anything thrown by the Class
            // overload, so this method returns EMPTY instead of propagating.
            return getStaticFieldValue(Class.forName(clazz), property);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }

    @NonNull
    public static ReflectResult getStaticFieldValue(@NonNull Class<?> clazz, @NonNull String property) {
        if (property.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [getProperty], prop.isEmpty() ...");
        }

        Field field = getFieldOrDeclared(clazz, property);
        if (field == null) {
            return ReflectResult.EMPTY;
        }

        try {
            boolean isAccessible = field.isAccessible();
            field.setAccessible(true);
            Object fieldValue = field.get(clazz);
            field.setAccessible(isAccessible);
            return ReflectResult.of(fieldValue);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }

    @NonNull
    public static ReflectResult setStaticFieldValue(@NonNull Class<?> clazz, @NonNull String property, @Nullable Object value) {
        if (property.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [setProperty], prop.isEmpty() ...");
        }

        Field field = getFieldOrDeclared(clazz, property);
        if (field == null) {
            return ReflectResult.EMPTY;
        }

        try {
            boolean isAccessible = field.isAccessible();
            field.setAccessible(true);
            // The previous value is captured before the write and returned, matching the setter
            // contract of setPublicField.
            Object fieldValue = field.get(clazz);
            field.set(clazz, value);
            field.setAccessible(isAccessible);
            return ReflectResult.of(fieldValue);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }

    /* Methods */

    @NonNull
    public static ReflectResult invokePublicMethod(@NonNull Object obj, String name, TypedArg[] typedArgs) {
        // Parameter types must match the declared signature exactly: a method taking int needs a
        // TypedArg with int.class, and Integer.class finds nothing, so EMPTY is returned.
        Method method = getPublicMethod(obj.getClass(), name, typedArgs);
        if (method == null) {
            return ReflectResult.EMPTY;
        }

        try {
            // toValues gives null for null or empty typedArgs, which Method.invoke accepts for a
            // no-argument method; a void method returns null, giving a successful result with a
            // null value.
            return ReflectResult.of(method.invoke(obj, toValues(typedArgs)));
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }

    @NonNull
    public static ReflectResult invokePublicStaticMethod(@NonNull String clazz, @NonNull String name,
                                                         @Nullable TypedArg[] typedArgs) {
        if (clazz.isEmpty() || name.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [invokePublicMethod], clazz.isEmpty() || name.isEmpty() ...");
        }

        try {
            return invokePublicStaticMethod(Class.forName(clazz), name, typedArgs);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }

    @NonNull
    public static ReflectResult invokePublicStaticMethod(@NonNull Class<?> clazz, @NonNull String name,
                                                         @Nullable TypedArg[] typedArgs) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [invokePublicMethod], name.isEmpty() ...");
        }

        Method method = getPublicMethod(clazz, name, typedArgs);
        if (method == null) {
            return ReflectResult.EMPTY;
        }

        try {
            // Invoking with a null receiver only works for static methods; an instance method
            // throws NullPointerException here, which is caught and turns into EMPTY.
            return ReflectResult.of(method.invoke(null, toValues(typedArgs)));
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }


    @NonNull
    public static ReflectResult invokeMethod(@NonNull Object obj, @NonNull String name, @Nullable TypedArg[] typedArgs) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [invokeMethod], name.isEmpty() ...");
        }

        // Falls back from public (including inherited) methods to methods declared on the exact
        // runtime class, so private methods of superclasses are not reachable.
        Method method = getMethodOrDeclared(obj.getClass(), name, typedArgs);
        if (method == null) {
            return ReflectResult.EMPTY;
        }

        try {
            boolean isAccessible = method.isAccessible();
            method.setAccessible(true);
            Object invokeResult = method.invoke(obj, toValues(typedArgs));
            method.setAccessible(isAccessible);
            return ReflectResult.of(invokeResult);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }

    @NonNull
    public static ReflectResult invokeStaticMethod(@NonNull String clazz, @NonNull String name, @Nullable TypedArg[] typedArgs) {
        // There is no empty check here: an empty clazz fails in Class.forName, and an empty name
        // makes the overload throw IllegalArgumentException, which this catch turns into EMPTY.
        try {
            return invokeStaticMethod(Class.forName(clazz), name, typedArgs);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }

    @NonNull
    public static ReflectResult invokeStaticMethod(@NonNull Class<?> clazz, @NonNull String name, @Nullable TypedArg[] typedArgs) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [invokeMethod], name.isEmpty() ...");
        }

        Method method = getMethodOrDeclared(clazz, name, typedArgs);
        if (method == null) {
            return ReflectResult.EMPTY;
        }

        try {
            boolean isAccessible = method.isAccessible();
            method.setAccessible(true);
            Object invokeResult = method.invoke(null, toValues(typedArgs));
            method.setAccessible(isAccessible);
            return ReflectResult.of(invokeResult);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }


    /* constructor */

    @NonNull
    public static ReflectResult newInstance(@NonNull String clazz, @Nullable TypedArg[] typedArgs) {
        if (clazz.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [newInstance], clazz.isEmpty() ...");
        }

        try {
            // Only ClassNotFoundException is caught, so errors raised while loading or
            // initializing the class, such as ExceptionInInitializerError, propagate to the
            // caller.
            return newInstance(Class.forName(clazz), typedArgs);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return ReflectResult.EMPTY;
    }

    @NonNull
    public static ReflectResult newInstance(@NonNull Class<?> clazz, @Nullable TypedArg[] typedArgs) {
        // getConstructor sees only public constructors with an exactly matching parameter list; a
        // private or protected constructor gives EMPTY.
        Constructor<?> constructor = getPublicConstructor(clazz, typedArgs);
        if (constructor == null) {
            return ReflectResult.EMPTY;
        }

        try {
            return ReflectResult.of((constructor.newInstance(toValues(typedArgs))));
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return ReflectResult.EMPTY;
    }

    /* INSTANCE OF */

    public static boolean isInstance2(@NonNull String clazz, final Object obj) {
        if (clazz.isEmpty()) {
            throw new IllegalArgumentException(TAG
                    + ", [isInstance], clazz.isEmpty() ...");
        }

        try {
            // Class.isInstance returns false for a null obj, and a class that cannot be loaded
            // also gives false, so false does not tell the two cases apart.
            return Class.forName(clazz).isInstance(obj);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return false;
    }

    /* INTERNAL HELPERS */

    public static final class TypedArg {
        /**
         * The declared parameter type used to pick the overload; primitive parameters need the
         * primitive class such as int.class, while value holds the boxed argument.
         */
        public final Class<?> type;
        public final Object value;

        public TypedArg(Class<?> type, Object value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof TypedArg)) {
                return false;
            }

            TypedArg other = (TypedArg) obj;
            // Two TypedArgs are equal when both type and value match, with null equal only to
            // null.
            return safeEquals(other.type, type) && safeEquals(other.value, value);
        }

        private boolean safeEquals(Object a, Object b) {
            return a == null ? b == null : a.equals(b);
        }

        @Override
        public int hashCode() {
            // XOR of the component hashes, consistent with equals; a TypedArg with null type and
            // null value hashes to 0.
            return (type == null ? 0 : type.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }
    }

    /**
     * Carries a success flag alongside the value because null is a legitimate result of a read or
     * call; EMPTY is the shared failure instance.
     */
    public static final class ReflectResult {

        public static final ReflectResult EMPTY = new ReflectResult(false, null);

        public final boolean success;
        public final Object value;


        public ReflectResult(boolean success, Object value) {
            this.success = success;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ReflectResult)) {
                return false;
            }

            ReflectResult other = (ReflectResult) obj;
            // Success is compared as well, so ReflectResult.of(null) is not equal to EMPTY.
            return (other.success == success && (value == null ? other.value == null : value.equals(other.value)));
        }

        @Override
        public int hashCode() {
            // Boolean hash codes are 1231 for true and 1237 for false, so ReflectResult.of(null)
            // hashes to 1231 and EMPTY to 1237.
            return Boolean.valueOf(success).hashCode() ^ (value == null ? 0 : value.hashCode());
        }

        public static ReflectResult of(Object obj) {
            return new ReflectResult(true, obj);
        }
    }

    /* REFLECT HELPERS */

    private static Class<?>[] toClasses(TypedArg... typedArgs) {
        // Returns null rather than an empty array when there are no arguments; the lookups then
        // receive null as the parameter type list.
        Class<?>[] typeClasses = null;
        if (typedArgs != null && typedArgs.length != 0) {
            typeClasses = new Class<?>[typedArgs.length];
            for (int i = 0; i < typedArgs.length; i++) {
                typeClasses[i] = typedArgs[i].type;
            }
        }
        return typeClasses;
    }

    private static Object[] toValues(TypedArg... typedArgs) {
        Object[] values = null;
        if (typedArgs != null && typedArgs.length != 0) {
            values = new Object[typedArgs.length];
            for (int i = 0; i < typedArgs.length; i++) {
                values[i] = typedArgs[i].value;
            }
        }

        return values;
    }

    /* FIELDS */

    private static Field getPublicFieldOrNull(@NonNull Class<?> clazz, String name) {
        try {
            // getField searches public fields of the class, its superclasses and its interfaces.
            return clazz.getField(name);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return null;
    }

    private static Field getFieldOrDeclared(Class<?> clazz, String name) {
        Field field;
        // 对于公共成员的反射用getXXX，对于非公共成员用getDeclaredXXX
        try {
            // A stack trace is printed whenever the public lookup fails, even if the declared
            // lookup then succeeds, so a logged NoSuchFieldException does not mean the overall
            // lookup failed.
            field = clazz.getField(name);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            try {
                field = clazz.getDeclaredField(name);
            } catch (Throwable e1) {
                field = null;
                e1.printStackTrace(System.err);
            }
        }

        return field;
    }


    /* METHODS */

    private static Method getPublicMethod(Class<?> clazz, String name, TypedArg[] typedArgs) {
        return getPublicMethodOrNull(clazz, name, toClasses(typedArgs));
    }

    private static Method getPublicMethodOrNull(@NonNull Class<?> clazz, String name, Class<?>[] types) {
        try {
            // Matches only public methods, including inherited ones, whose parameter types equal
            // the given array exactly.
            return clazz.getMethod(name, types);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return null;
    }

    private static Method getMethodOrDeclared(Class<?> clazz, String name, TypedArg[] typedArgs) {
        return getMethodOrDeclared(clazz, name, toClasses(typedArgs));
    }

    private static Method getMethodOrDeclared(Class<?> clazz, String name, Class<?>[] types) {

        // 对于公共成员的反射用getXXX，对于非公共成员用getDeclaredXXX
        try {
            return clazz.getMethod(name, types);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        try {
            // getDeclaredMethod does not search superclasses, and like the field helper, a stack
            // trace from the first attempt is printed even when this one succeeds.
            return clazz.getDeclaredMethod(name, types);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return null;
    }

    /* CONSTRUCTOR */

    private static Constructor<?> getPublicConstructor(Class<?> clazz, TypedArg[] typedArgs) {
        return getPublicConstructor(clazz, toClasses(typedArgs));
    }

    private static Constructor<?> getPublicConstructor(@NonNull Class<?> clazz, Class<?>[] types) {

        try {
            return clazz.getConstructor(types);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return null;
    }

}
