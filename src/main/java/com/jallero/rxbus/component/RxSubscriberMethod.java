package com.jallero.rxbus.component;

import com.jallero.rxbus.exception.BusException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One delivery of an event: the subscriber object, its @Subscribe method, the thread mode the
 * method asks for and the event to hand it.
 */
public class RxSubscriberMethod {
    public final Object subscriber;
    public final Method method;
    public final ThreadMode threadMode;
    public final Object event;

    public RxSubscriberMethod(Object subscriber, Method method, ThreadMode threadMode, Object event) {
        this.subscriber = subscriber;
        this.method = method;
        this.threadMode = threadMode;
        this.event = event;
    }

    /** Calls the method with the event; a failure inside it comes back as a BusException. */
    public void invokeSubscriber() {
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            throw new BusException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new BusException(e);
        }
    }
}
