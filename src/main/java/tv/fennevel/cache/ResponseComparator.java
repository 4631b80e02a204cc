/*
 * Decides by reflection whether two responses carry equal data; NetworkResource uses this to skip
 * repeating a LiveData update. It reads each response's public data field, then walks the declared
 * fields of both objects recursively. Boxed primitives and character sequences are compared with
 * equals, AbstractList values element by element, and any other object field by field. Reflection
 * failures are printed and give false.
 */
package tv.fennevel.cache;

import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.lib.util.log.Logger;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ListIterator;

import tv.fennevel.api.impl.model.BaseResponse;

public class ResponseComparator {

    public static boolean isSameResponse(BaseResponse o, BaseResponse n) {
        if (o == n) {
            return true;
        } else if (o == null || n == null) {
            return false;
        }

        try {
            // getField finds public fields only, inherited ones included, so data may be declared
            // on BaseResponse or on a subclass.
            Field field1 = o.getClass().getField("data");
            Field field2 = n.getClass().getField("data");
            if (field1 == null || field2 == null) {
                return false;
            }
            Object o1 = field1.get(o);
            Object o2 = field2.get(n);
            return isSameObject(o1, o2);
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return false;
    }

    private static boolean isSameObject(Object o, Object n) throws NoSuchFieldException, IllegalAccessException {

        if (o == null && n == null) {
            return true;
        } else if (o == null || n == null) {
            return false;
        }

        // getDeclaredFields omits inherited fields, so fields from superclasses of the data object
        // are not compared.
        Field[] followFields = o.getClass().getDeclaredFields();
        Field[] targetFields = n.getClass().getDeclaredFields();
        if (followFields.length != targetFields.length) {
            return false;
        }

        for (Field followField : followFields) {
            followField.setAccessible(true);
            String fieldName = followField.getName();
            // A name missing from n's class throws NoSuchFieldException, which propagates up to
            // isSameResponse and yields false there.
            Field targetField = n.getClass().getDeclaredField(fieldName);
            if (targetField == null) {
                return false;
            }
            if (!isSameField(followField, targetField, o, n)) {
                Logger.debug("NetworkResource", "compareData: " + followField + ", " + targetField + ", " + o + ", " + n);
                return false;
            }
        }

        return true;
    }

    private static boolean isSameField(@NonNull Field f1, @NonNull Field f2, @NonNull Object o1, @NonNull Object o2) throws IllegalAccessException, NoSuchFieldException {
        f1.setAccessible(true);
        f2.setAccessible(true);

        // Declared field types are compared, not the runtime classes of the values.
        if (!f1.getType().equals(f2.getType())) {
            return false;
        }

        Object obj1 = f1.get(o1);
        Object obj2 = f2.get(o2);

        if (obj1 == null && obj2 == null) {
            return true;
        } else if (obj1 == null || obj2 == null) {
            return false;
        }

        if (obj1 instanceof Integer
                || obj1 instanceof Short
                || obj1 instanceof Byte
                || obj1 instanceof Long
                || obj1 instanceof Boolean
                || obj1 instanceof Float
                || obj1 instanceof Double
                || obj1 instanceof String
                || obj1 instanceof CharSequence) {
            return obj1.equals(obj2);
        } else if (obj1 instanceof AbstractList && obj2 instanceof AbstractList) {
            AbstractList l1 = (AbstractList) obj1;
            AbstractList l2 = (AbstractList) obj2;
            if (l1 .size() != l2.size()) {
                return false;
            }
            ListIterator i1 = l1.listIterator(),
                    i2 = l2.listIterator();
            while (i1.hasNext() &&
                    i2.hasNext()) {
                Object o = i1.next(),
                        p = i2.next();
                // Pairs where either element is null are skipped. Example: [a, null] against [a,
                // b] has equal size 2, a matches a, and the null pair is skipped, so the lists
                // count as the same.
                if (o != null && p != null && !isSameObject(o, p)) {
                    return false;
                }
            }
        } else {
            // Nested objects are compared the same way isSameObject does, recursing through
            // isSameField.
            Field[] followFields = obj1.getClass().getDeclaredFields();
            Field[] targetFields = obj2.getClass().getDeclaredFields();
            if (followFields.length != targetFields.length) {
                return false;
            }

            for (Field followField : followFields) {
                followField.setAccessible(true);
                String fieldName = followField.getName();
                Field targetField = obj2.getClass().getDeclaredField(fieldName);
                if (targetField == null) {
                    return false;
                }
                if (!isSameField(followField, targetField, obj1, obj2)) {
                    return false;
                }
            }
        }

        return true;
    }

}
