package com.cydezo.biz.core.base.presenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the presenter class a screen names as the type argument P of its base (BaseCommActivity,
 * BaseCommFragment, and the older com.base pair).
 */
public final class PresenterTypes {

    private PresenterTypes() {
    }

    /**
     * Walks up the superclasses of cls and returns the first first-type-argument that is a class
     * assignable to presenterBase; null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <P> Class<P> of(Class<?> cls, Class<?> presenterBase) {
        Type type = cls.getGenericSuperclass();
        while (type != null) {
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && presenterBase.isAssignableFrom((Class<?>) arg)) {
                    return (Class<P>) arg;
                }
                type = ((Class<?>) ((ParameterizedType) type).getRawType()).getGenericSuperclass();
            } else if (type instanceof Class) {
                type = ((Class<?>) type).getGenericSuperclass();
            } else {
                break;
            }
        }
        return null;
    }
}
