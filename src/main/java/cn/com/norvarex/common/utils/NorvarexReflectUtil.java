package cn.com.norvarex.common.utils;

/**
 * Makes an object of a class known only by name (a plugin that may not be in the app): null when
 * the class or the constructor is missing or fails.
 */
public final class NorvarexReflectUtil {
    private NorvarexReflectUtil() {
    }

    public static Object getInstance(String className, Class<?>[] parameterTypes, Object[] args) {
        try {
            Class<?> cls = Class.forName(className);
            if (parameterTypes == null || parameterTypes.length == 0) {
                return cls.getConstructor().newInstance();
            }
            return cls.getConstructor(parameterTypes).newInstance(args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            NorvarexLog.i("no plugin " + className + ": " + e);
            return null;
        }
    }
}
