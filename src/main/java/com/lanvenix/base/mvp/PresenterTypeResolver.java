/*
 * Finds the presenter class declared in a view class's generic superclass, walking up the class
 * chain until it finds one.
 */
package com.lanvenix.base.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class PresenterTypeResolver {

    PresenterTypeResolver() {
    }

    /**
     * The walk stops with null at the end of the hierarchy or at BaseMvpActivity or
     * BaseMvpFragment. Otherwise it returns the first BasePresenter argument, checking the class's
     * own superclass declaration before moving higher. Example: for LoginActivity extending
     * BaseMvpActivity<LoginPresenter>, the first check already yields LoginPresenter.
     */
    public static Class resolvePresenterClass(Class cls) {
        if (cls == null) {
            return null;
        }
        if (cls.equals(BaseMvpActivity.class)) {
            return null;
        }
        if (cls.equals(BaseMvpFragment.class)) {
            return null;
        }
        Class presenterTypeArgument = getPresenterTypeArgument(cls);
        if (presenterTypeArgument != null) {
            return presenterTypeArgument;
        }
        return resolvePresenterClass(cls.getSuperclass());
    }

    public static Class getPresenterTypeArgument(Class cls) {
        Type genericSuperclass = cls.getGenericSuperclass();
        // A superclass declared without type arguments yields null, so the caller moves one level
        // up.
        if (!(genericSuperclass instanceof ParameterizedType)) {
            return null;
        }
        for (Type type : ((ParameterizedType) genericSuperclass).getActualTypeArguments()) {
            // Type variables and parameterized arguments are skipped because they are not Class
            // instances. For BaseBindMvpActivity<P, B> subclasses, the BasePresenter check rejects
            // the binding argument.
            if (type instanceof Class) {
                Class cls2 = (Class) type;
                if (BasePresenter.class.isAssignableFrom(cls2)) {
                    return cls2;
                }
            }
        }
        return null;
    }
}
