/*
 * Contract describing a subscriber class, its parent info and its methods.
 */
package com.cydezo.bridge.subscriber;

public interface SubscriberInfo {
    Class<?> getSubscriberClass();
    SubscriberInfo getSuperSubscriberInfo();
    boolean isVerify();
    SubscriberMethod[] getSubscriberMethods();
}
