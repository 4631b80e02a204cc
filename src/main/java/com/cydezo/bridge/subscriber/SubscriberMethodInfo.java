package com.cydezo.bridge.subscriber;

/**
 * One subscriber method of an index: its name, the message type it takes, its priority and
 * whether it is sticky.
 */
public class SubscriberMethodInfo {
    final String methodName;
    final Class<?> eventType;
    final int priority;
    final boolean sticky;

    public SubscriberMethodInfo(String methodName, Class<?> eventType, int priority, boolean sticky) {
        this.methodName = methodName;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    public SubscriberMethodInfo(String methodName, Class<?> eventType) {
        this(methodName, eventType, 0, false);
    }
}
