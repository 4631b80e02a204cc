/*
 * Reads and writes fields by name through reflection, looking only at fields declared on the
 * object's runtime class, not inherited ones. logFields prints each such field's index, prior
 * accessibility, name, type and value. The get and set helpers print failures and return null or
 * do nothing, while setField reports the outcome in a Result.
 */
package com.cydezo.lib.util;

import com.cydezo.lib.util.log.Logger;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static void logFields(Object obj) {
        try {
            Field[] fields = obj.getClass().getDeclaredFields();
            if (fields != null) {
                for (int i = 0; i < fields.length; i++) {
                    // The earlier accessibility is logged, then the field is made accessible so
                    // private values can be read. It is left accessible afterwards.
                    boolean acc = fields[i].isAccessible();
                    fields[i].setAccessible(true); // 设置些属性是可以访问的
                    String type = fields[i].getName();
                    Logger.print("i:" + i + "_access:" + acc + "_name:" + type + "_type:" + fields[i].getType()
                            .getName());
                    Logger.print("value:" + fields[i].get(obj));
                }
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    public static Object getFieldValue(Object obj, String fieldName) {
        Object value = null;
        try {
            // No setAccessible call is made, so an inaccessible field throws. That, a missing
            // field, or a null obj all end in the catch and return null, the same as a field
            // holding null.
            Field filed = obj.getClass().getDeclaredField(fieldName);
            value = filed.get(obj);
        }
        catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return value;
    }

    public static void setFieldValue(Object obj, String fieldName, Object value) {
        try {
            Field filed = obj.getClass().getDeclaredField(fieldName);
            // Failures such as a missing or inaccessible field or a value of the wrong type are
            // only printed, so the caller cannot tell the write failed.
            filed.set(obj, value);
        }
        catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /** What {@link #setField} did: success is true when the value was written. */
    public static final class Result {
        public final boolean success;
        public final Exception error;

        Result(boolean success, Exception error) {
            this.success = success;
            this.error = error;
        }
    }

    /** Writes value into the named field declared on obj's class, making it accessible first. */
    public static <T> Result setField(Object obj, String fieldName, T value) {
        try {
            // Unlike setFieldValue, this makes private fields accessible first. Any exception is
            // returned in the Result instead of being printed.
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(obj, value);
            return new Result(true, null);
        } catch (Exception e) {
            return new Result(false, e);
        }
    }
}
