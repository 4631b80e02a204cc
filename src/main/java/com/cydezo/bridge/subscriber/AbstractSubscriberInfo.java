/*
 * Base for subscriber descriptions that find handler methods by reflection. findMethodWithPriority
 * looks up a method declared on the subscriber class that takes exactly the event type, and wraps
 * it with its priority and sticky flag. getSuperSubscriberInfo builds a new instance of the index
 * class on each call.
 */
package com.cydezo.bridge.subscriber;

import java.lang.reflect.Method;

public abstract class AbstractSubscriberInfo implements SubscriberInfo {
    private final Class subscriberClass;
    private final Class<? extends SubscriberInfo> indexClass;
    private final boolean verify;

    protected AbstractSubscriberInfo(Class subscriberClass, Class<? extends SubscriberInfo> indexClass, boolean verify) {
        this.subscriberClass = subscriberClass;
        this.indexClass = indexClass;
        this.verify = verify;
    }

    @Override
    public Class getSubscriberClass(){
        return subscriberClass;
    }

    @Override
    public SubscriberInfo getSuperSubscriberInfo() {
        if (indexClass == null) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; reflection failures are
            // rethrown as unchecked exceptions.
            return indexClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isVerify(){
        return verify;
    }

    protected SubscriberMethod findMethod(String methodName, Class<?> eventType) {
        // Defaults are priority 0 and not sticky.
        return findMethodWithPriority(methodName, eventType, 0, false);
    }

    protected SubscriberMethod findMethodWithPriority(String methodName, Class<?> eventType, int priority, boolean sticky) {

        try {
            // getDeclaredMethod sees non-public methods declared directly on this class, but not
            // inherited ones.
            Method method = subscriberClass.getDeclaredMethod(methodName, eventType);
            return new SubscriberMethod(method, eventType, priority, sticky);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Could not find subscriber method in " + subscriberClass +
                    ". Maybe a missing ProGuard rule?", e);
        }
    }
}
