/*
 * Describes one subscriber method with its event type, priority and sticky flag. Equality compares
 * a lazily built signature string made of the declaring class, the method name and the event type.
 */
package com.cydezo.bridge.subscriber;

import java.lang.reflect.Method;

public class SubscriberMethod {
    final Method method;
    final int priority;
    final boolean sticky;
    final Class<?> eventType;

    /**
     * Built on the first equals call that needs it, then reused.
     */
    String methodString;

    public SubscriberMethod(Method method, Class<?> eventType, int priority, boolean sticky){
        this.method = method;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof SubscriberMethod) {
            initMethodString();
            SubscriberMethod other = (SubscriberMethod) obj;
            other.initMethodString();
            return methodString.equals(other.methodString);
        } else {
            return false;
        }
    }

    /**
     * Runs under this object's lock. For method onEvent on pkg.Host taking String, it builds
     * "pkg.Host#onEvent(java.lang.String".
     */
    private synchronized void initMethodString() {
        if (methodString == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            builder.append('(').append(eventType.getName());
            methodString = builder.toString();
        }
    }

    @Override
    public int hashCode() {
        // Method.hashCode combines the declaring class name and the method name, so objects that
        // are equal by signature share a hash.
        return method.hashCode();
    }
}
